/*
 * Draws a text string at the widget's top-left corner in a set font size and color, over an
 * optional selection fill and under an optional border. The text comes either from a literal value
 * or, when global text is on, from a Language lookup of a key. applyText chooses between these
 * sources and runs whenever the flag or the key changes. copyTo passes the size, a copy of the
 * color, the text, the key and the flag on to another label.
 */
package app.ui.widget;

import app.io.ArgbColor;
import app.io.SpriteRenderer;
import app.lang.Language;
import app.prefs.Preferences2;

/**
 * a component for displaying text
 */
public class TextLabel extends Widget {
    private float fontSize=20.0f;
    private String text="";
    protected String globalTextKey="";
    protected boolean useGlobalText=false;
    private ArgbColor fontColor=new ArgbColor();

    public TextLabel() {
        // The default color sets all four channels to 255.
        fontColor.setBounds(255,255,255,255);
    }

    public void loadProperties(Preferences2 props, String prefix) {
        super.loadProperties(props, prefix);
        fontSize=(float)props.getDouble("comFontSize"+prefix);
        // A missing or non-positive size falls back to 20.
        if(fontSize<=0) {
            fontSize=20;
        }
        // text is read before the global flag and key, because both setters call applyText, which
        // may replace text.
        text=props.getString("comTxt"+prefix);
        fontColor.parseColor(props.getString("comFontColor"+prefix));
        setUseGlobalText(props.getBoolean("comTxtGlobal"+prefix));
        setGlobalTextKey(props.getString("comTxtGlobalStr"+prefix));
    }

    protected void drawBody(SpriteRenderer sprites) {
        super.drawBody(sprites);

        if(selected) {
            sprites.drawImage(adjustX(0), adjustY(0), this.width, this.height, bkColor);
        }

        sprites.drawText(this.text, fontSize, adjustX(0), adjustY(0), fontColor);
    }

    public void setFontColor(ArgbColor color) {
        fontColor=color;
    }

    public void copyTo(Object w) {
        super.copyTo(w);
        
        TextLabel copy=(TextLabel)w;
        copy.setFontSize(fontSize);
        // The color is copied so the two labels do not share one mutable object.
        copy.setFontColor(fontColor.copy());
        // The text is set before the key and the flag, whose setters call applyText and may
        // replace it.
        copy.setText(text);
        copy.setGlobalTextKey(globalTextKey);
        copy.setUseGlobalText(useGlobalText);
    }

    public void setUseGlobalText(boolean v) {
        useGlobalText=v;
        applyText();
    }

    public void setGlobalTextKey(String key) {
        globalTextKey=key;
        applyText();
    }

    public void setText(String text) {
        this.text = text;
    }

    protected int getDefaultType() {
        return Widget.TYPE_TEXT;
    }

    protected void drawFront(SpriteRenderer sprites) {
        if(this.borderShown) {
            sprites.drawRect(adjustX(0), adjustY(0), width, height, borderColor);
        }
        super.drawFront(sprites);
    }

    /**
     * With global text on, text is replaced by the Language lookup of globalTextKey. Otherwise it
     * keeps its current value.
     */
    public void applyText() {
        super.applyText();
        if(this.useGlobalText) {
            this.setText(Language.getString(globalTextKey));
        }
        else {
            this.setText(this.text);
        }
    }

    protected void onRefresh() {
    }

    public void setFontSize(float fontSize) {
        this.fontSize=fontSize;
    }
}
