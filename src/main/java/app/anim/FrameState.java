/*
 * Holds one layer of an Action: offset, origin, scale, rotation, alpha, mirror flags, per-tick
 * speeds and a frame index into an image. draw builds the effective transform from these values,
 * the owner's state and the tick count, then pushes it into the image and draws it. isIdentity
 * tells Action.update whether this layer still needs the owner's clip transform.
 */
package app.anim;

import app.io.SpriteRenderer;
import app.io.AnimatedSprite;

public class FrameState {
    private float scaleX;
    private float scaleY;
    private float originX;
    private float originY;
    private float rotation;
    private float x;
    private float y;
    private float alpha;
    private boolean mirrorX;
    private boolean mirrorY;
    private float velocityX;
    private float velocityY;
    private float scaleSpeedX;
    private float scaleSpeedY;
    private float rotationSpeed;
    private float alphaSpeed;

    public void setVelocityX(float speed) {
        velocityX = speed;
    }


    private int frameIndex;

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    private Action action;

    private AnimatedSprite image;

    public FrameState() {
        scaleX = 1.0F;
        scaleY = 1.0F;

        originX = 0.0F;

        originY = 0.0F;

        rotation = 0.0F;

        x = 0.0F;

        y = 0.0F;

        // Alpha runs on a 0 to 255 scale; 255 is fully opaque.
        alpha = 255F;

        mirrorX = false;
        mirrorY = false;
        velocityX = 0.0F;
        velocityY = 0.0F;
        scaleSpeedX = 0.0F;
        scaleSpeedY = 0.0F;
        rotationSpeed = 0.0F;
        alphaSpeed = 0.0F;
        frameIndex = 0;
    }

    public void draw(SpriteRenderer g, int tick) {
        float thisX = 0;
        float thisY = 0;
        float thisOriginX = 0;
        float thisOriginY = 0;
        float thisScaleX = 0;
        float thisScaleY = 0;
        float thisRotation = 0;
        float thisAlpha = alpha;

        // When clipping, AnimatedSprite.prepare has already begun the owner's transform, so the
        // layer's own values are used unchanged as local coordinates.
        if (action.isClipping()) {
            thisX = x;
            thisY = y;
            thisOriginX = originX;
            thisOriginY = originY;
            thisScaleX = scaleX;
            thisScaleY = scaleY;
            thisRotation = rotation;
        } else {
            thisX = x + action.getOwner().getX();
            thisY = y + action.getOwner().getY();
            // A done action means every layer is identity, so the owner's scale and rotation are
            // applied here instead. The origin becomes pivot minus offset: with x = 10 and pivotX
            // = 16 it is 6, and 10 + 6 lands on the owner's pivot.
            if (action.isDone()) {
                thisOriginX = -x + action.getPivotX();
                thisOriginY = -y + action.getPivotY();
                thisScaleX = action.getScaleX();
                thisScaleY = action.getScaleY();
                thisRotation = action.getRotation();
            } else {
                thisOriginX = originX;
                thisOriginY = originY;
                thisScaleX = scaleX;
                thisScaleY = scaleY;
                thisRotation = rotation;
            }
        }

        // Speeds take effect only on looping actions and scale linearly with the tick: at tick 4,
        // a velocityX of 2.5 adds 10 to x.
        if (action.isLooping()) {
            thisX += tick * velocityX;
            thisY += tick * velocityY;
            thisRotation += tick * rotationSpeed;
            thisScaleX += tick * scaleSpeedX;
            thisScaleY += tick * scaleSpeedY;
            thisAlpha = thisAlpha + tick * alphaSpeed;
        }
        // A frame index of -1 draws a 32 by 32 box with the text Err instead of the image. Any
        // other index requires setImage to have been called.
        if(frameIndex!=-1){
            image.setCurrentFrame(frameIndex);
            image.setX(thisX);
            image.setY(thisY);
            image.setScaleX(thisScaleX);
            image.setScaleY(thisScaleY);
            image.setOriginX2(thisOriginX);
            image.setOriginY2(thisOriginY);
            image.setRotation(thisRotation);
            image.setAlpha(thisAlpha);
            image.setFlip(mirrorX, mirrorY);
            image.draw(g);
        }else{
            g.drawImage(thisX,thisY,32.0F,32.0F,255,255,0,0);
            g.drawText("Err", 20.0F, thisX, thisY, 255, 255, 255, 255);
        }



    }

    public void setImage(AnimatedSprite image) {
        this.image = image;
    }

    public void setMirrorX(boolean mirror) {
        mirrorX = mirror;
    }

    /**
     * Does nothing. Action.update calls it on every frame it checks.
     */
    public void reset() {
    }

    public void setVelocityY(float i) {
        velocityY = i;
    }

    public void setMirrorY(boolean mirror) {
        mirrorY = mirror;
    }

    public void setScaleSpeedX(float i) {
        scaleSpeedX = i;
    }

    public void setScaleSpeedY(float i) {
        scaleSpeedY = i;
    }

    public void setRotationSpeed(float i) {
        rotationSpeed = i;
    }

    public void setAlphaSpeed(float i) {
        alphaSpeed = i;
    }

    public void setScaleX(float i) {
        scaleX = i;
    }

    public void setScaleY(float i) {
        scaleY = i;
    }

    public void setOriginX(float i) {
        originX = i;
    }

    public void setOriginY(float i) {
        originY = i;
    }

    public void setRotation(float i) {
        rotation = i;
    }

    public void setX(float i) {
        x = i;
    }

    public void setY(float i) {
        y = i;
    }

    public void setAlpha(float i) {
        alpha = i;
    }

    /**
     * Alpha and offset are ignored. For a looping action the layer must also have no rotation or
     * scale speed, and velocities count only when the owner is rotated. A velocityX of 3 stays
     * identity at owner rotation 0 but not at 45.
     */
    public boolean isIdentity() {
        if (rotation == 0.0F
                && scaleX == 1.0F
                && scaleY == 1.0F
                && ((!action.isLooping())
                || ((rotationSpeed == 0.0F)
                && (scaleSpeedX == 0.0F)
                && (scaleSpeedY == 0.0F)
                && ((velocityX == 0.0F) || (action.getOwnerSprite().getRotation() == 0.0F))
                && ((velocityY == 0.0F) || (action.getOwnerSprite().getRotation() == 0.0F)))
        )) {
            return true;
        }
        return false;
    }
}
