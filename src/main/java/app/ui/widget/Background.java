/*
 * Draws a widget whose body is an optional animated image placed by a layout code, with a
 * selection fill and a border. loadProperties reads the image file and the layout from preferences
 * under the given prefix. setImageFile and clearImage change the image at run time, and copyTo
 * replays the file and layout onto another Background. The sprite is disposed before each reload
 * and in onRefresh. applyText reloads it when its path contains a language-dependent part.
 */
package app.ui.widget;

import app.io.AnimatedSprite;
import app.io.SpriteRenderer;
import app.util.Utils;
import app.lang.Language;
import app.prefs.Preferences2;

public class Background extends Widget {
    private AnimatedSprite image;
    /**
     * An empty string means no image; setImageFile and clearImage keep this in step with the image
     * field.
     */
    private String imageFileName="";
    private int layout=ALIGN_NONE;
    
    public void loadProperties(Preferences2 props, String prefix) {
        super.loadProperties(props, prefix);
        imageFileName=props.getString("comBkFn"+prefix);
        // An empty file name leaves any current image in place; only a non-empty name replaces it,
        // and the old sprite is disposed first.
        if(!Utils.equalsSafe(imageFileName, "")) {
            if(image!=null) {
                image.dispose();
            }
            AnimatedSprite sprite=new AnimatedSprite();
            sprite.load(imageFileName);
            this.setImage(sprite);
        }

        // The layout is read even when no image file is given.
        layout=props.getInt("comBkLayout"+prefix);
    }
    
    protected void drawBody(SpriteRenderer sprites) {
        super.drawBody(sprites);

        if(selected) {
            sprites.drawImage(adjustX(0), adjustY(0), this.width, this.height, bkColor);
        }

        if(image!=null) {
            // layoutDrawAt positions the image from the stored layout code and the sprite's
            // current frame.
            layoutDrawAt(sprites, 0, 0, image, image.getCurrentFrame(), layout);
        }
    }

    public void copyTo(Object w) {
        super.copyTo(w);

        Background image=(Background)w;
        // The copy loads its own sprite from the file name rather than sharing this one.
        image.setImageFile(imageFileName);
        image.setLayout(layout);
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
            this.clearImage();
        }
        else {
            this.imageFileName=v;
            // An existing sprite object is reused: it is disposed, then loaded again from the new
            // file.
            if(image!=null) {
                image.dispose();
            }
            else {
                image=new AnimatedSprite();
            }
            image.load(v);
            this.setImage(image);
        }
    }

    public void setLayout(int layout) {
        this.layout = layout;
        notifyChanged();
    }

    protected int getDefaultType() {
        return Widget.TYPE_IMAGE;
    }

    protected void drawFront(SpriteRenderer sprites) {
        if(this.borderShown) {
            sprites.drawRect(adjustX(0), adjustY(0), width, height, borderColor);
        }
        super.drawFront(sprites);
    }

    public void applyText() {
        super.applyText();
        if(Language.containsGlobalPath(imageFileName)) {
            setImageFile(imageFileName);
        }
    }

    protected void onRefresh() {
        if(image!=null) {
            image.dispose();
        }
    }
    
    public void clearImage() {
        imageFileName="";
        setImage((AnimatedSprite)null);
    }
}
