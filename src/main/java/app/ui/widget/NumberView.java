/*
 * Shows an integer as a row of digit images cut from one animated sprite, scaled uniformly.
 * setNumber splits the number into per-digit frame indices, and drawBody draws one frame per digit
 * from left to right. setImageFile or loadProperties supply the sprite, which is disposed on
 * reload, on clear and on refresh. copyTo replays the file, the number and the scale onto another
 * NumberView.
 */
package app.ui.widget;

import app.io.AnimatedSprite;
import app.io.SpriteRenderer;
import app.util.NumberParser;
import app.util.Utils;
import app.lang.Language;
import app.prefs.Preferences2;

public class NumberView extends Widget {
    
    private AnimatedSprite image;
    
    private String imageFileName="";
    private int number=0;
    /**
     * Holds the frame index for each digit of number, in reading order; only the first digitCount
     * entries are drawn.
     */
    private byte digitBytes[]=new byte[12];
    private int digitCount=1;
    private float scale=1;

    public void clearImage() {
        imageFileName="";
        if(image!=null) {
            image.dispose();
        }
        this.setImage((AnimatedSprite)null);
    }

    public void loadProperties(Preferences2 props, String prefix) {
        super.loadProperties(props, prefix);
        imageFileName=props.getString("comNImgFn"+prefix);
        if(!Utils.equalsSafe(imageFileName, "")) {
            setImageFile(imageFileName);
        }
        setNumber(props.getInt("comNum"+prefix));
        
        setScale2(props.getFloat("comNumScl"+prefix));
    }
    
    protected void drawBody(SpriteRenderer sprites) {
        super.drawBody(sprites);

        if(selected) {
            sprites.drawImage(adjustX(0), adjustY(0), this.width, this.height, bkColor);
        }

        if(image!=null) {
            float x0=adjustX(0);
            float y0=adjustY(0);
            image.setOrigin(0,0);
            // Each digit advances by one scaled frame width. With a frame width of 20 and a scale
            // of 1.5, three digits are drawn at x0, x0+30 and x0+60.
            float w2=image.getCurrentFrameWidth()*scale;
            for(int i=0; i<digitCount; i++) {
                // The digit's value is used as the frame number, so the sheet holds the frames for
                // 0 through 9 in that order.
                image.setCurrentFrame(digitBytes[i]);
                image.setX(x0+i*w2);
                image.setScaleX(scale);
                image.setScaleY(scale);
                image.setY(y0);
                image.draw(sprites);
            }

        }
    }

    public void copyTo(Object w) {
        super.copyTo(w);

        NumberView image=(NumberView)w;
        image.setImageFile(imageFileName);
        image.setNumber(number);
        image.setScale2(scale);
    }

    protected void drawBack(SpriteRenderer sprites) {
        super.drawBack(sprites);
    }

    public void setImage(AnimatedSprite image) {
        this.image = image;
        notifyChanged();
    }

    public void setImageFile(String v) {
        if(Utils.equalsSafe(v, "")) {
            clearImage();
        }
        else {
            this.imageFileName=v;
            if(image!=null) {
                image.dispose();
            }
            else {
                image=new AnimatedSprite();
            }
            // An existing sprite is disposed and reloaded in place rather than replaced.
            image.load(v,10,1);
            this.setImage(image);
        }
    }

    public void setNumber(int number) {
        this.number = number;
        
        // The number is turned into its decimal string and each character is parsed back. For 305,
        // digitCount is 3 and digitBytes starts with 3, 0 and 5.
        String str=NumberParser.intToString(number);
        this.digitCount=Utils.length(str);
        for(int i=0; i<Utils.length(str); i++) {
            digitBytes[i]=(byte)NumberParser.parseInt(Utils.substring(str, i, 1));
        }
    }

    protected int getDefaultType() {
        return Widget.TYPE_DIALOG;
    }

    protected void drawFront(SpriteRenderer sprites) {
        if(this.borderShown) {
            sprites.drawRect(adjustX(0), adjustY(0), width, height, borderColor);
        }
        super.drawFront(sprites);
    }

    public void applyText() {
        super.applyText();
        // Reloads the sprite when its path depends on the current language.
        if(Language.containsGlobalPath(imageFileName)) {
            setImageFile(imageFileName);
        }
    }
    
    protected void onRefresh() {
        if(image!=null) {
            image.dispose();
        }
    }

    public void setScale2(float scale) {
        this.scale=scale;
    }
}
