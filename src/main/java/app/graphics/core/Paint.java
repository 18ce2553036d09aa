/*
 * Abstract base holding the drawing state of a paintable item: origin, rotation, per-axis scale,
 * flip flags, a frame counter and color channels on a 0 to 255 scale. Subclasses read the
 * protected fields directly, the setters only store values, and setRed alone clamps its input.
 */
package app.graphics.core;

public abstract class Paint {

    protected float originX;
    protected float originY;
    protected float rotation=0;
    /**
     * Channels start at 255, so an item painted before any color setter is opaque white.
     */
    protected float red=255;
    protected float green=255;
    protected float blue=255;
    protected float alpha=255;
    protected int frameCount=0;
    /**
     * scale serves as the X factor: setScaleX writes here, while scaleY is kept separately.
     */
    protected float scale=1;
    protected float scaleY=1;
    protected Boolean flipX=false;
    protected Boolean flipY=false;

    public float getScale() {
        return scale;
    }

    public void setGreen(float green2) {
        this.green=green2;
    }

    public void setFlip(Boolean flipX, Boolean flipY) {
        this.flipX=flipX;
        this.flipY=flipY;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setBlue(float b) {
        this.blue=b;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setAlpha(float f) {
        this.alpha=f;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getRed() {
        return red;
    }

    public void setScale(float scale) {
        this.scale=scale;
    }

    public void setScaleY(float scaleY) {
        this.scaleY=scaleY;
    }

    public void setOriginX(float originX) {
        this.originX=originX;
    }

    public void setOriginY(float originY) {
        this.originY=originY;
    }

    /**
     * setX and setY are aliases that write the origin fields.
     */
    public void setX(float x) {
        setOriginX(x);
    }

    public void setY(float y) {
        setOriginY(y);
    }

    public void setScaleX(float scaleX) {
        setScale(scaleX);
    }

    public void setRotation(float rotation) {
        this.rotation=rotation;
    }

    /**
     * Clamps into 0..255 in two steps: 300 becomes 255, and -5 becomes 0.
     */
    public void setRed(float red) {
        this.red=red>255?255:red;
        this.red=this.red<0?0:this.red;
    }


}
