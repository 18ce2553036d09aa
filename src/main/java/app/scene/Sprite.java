/*
 * An actor drawn through an AnimatedSprite painter. setPainter sizes the actor, centres its pivot
 * on the painter's current frame and spans the animator over every frame. update steps the
 * animator, so the state it produces picks the frame. Each drawBody draws the base body first. It
 * then pushes the actor's position, rotation, scale, state, alpha, tint, flip and pivot into the
 * painter and draws it.
 */
package app.scene;

import app.io.SpriteRenderer;
import app.io.AnimatedSprite;
import app.queue.ObjectList;

/**
 *
 * 精灵
 */
public class Sprite extends Actor{
    public static int instanceCount = 0;
    public static int maxCount = 0;
    private static String defBodyRectKey = "#DefBodyRect#";
    protected AnimatedSprite painter = null;
    private ObjectList cache = new ObjectList();

    /**
     * Draws nothing when no painter is set. Otherwise the painter's settings are rewritten on
     * every draw, so values set on the painter directly last only until the next draw.
     */
    private void drawPainter(SpriteRenderer g) {
        if(painter==null){
            return;
        }
        // Without a clip, the painter copies the actor's position, rotation and scale, each only
        // if its motion object exists. With a clip, it draws at identity.
        if (!hasClip()) {
            if (drawer != null) {
                painter.setX(getX());
                painter.setY(getY());
            }
            if (tween != null) {
                painter.setRotation(getRotation());
            }
            if (extras != null) {
                painter.setScaleX(getScaleX());
                painter.setScaleY(getScaleY());
            }
        } else {
            painter.setRotation(0.0F);
            painter.setScaleX(1.0F);
            painter.setScaleY(1.0F);
            painter.setX(0.0F);
            painter.setY(0.0F);
        }
        if (animator != null) {
            // The sheet frame follows getState().
            painter.setCurrentFrame(getState());
        }
        // The value is read back only when effects is non-null, and in that case it is first
        // replaced by the painter's own alpha, so the initial 255 never reaches the painter.
        int backupAlpha = 255;
        // The actor's alpha applies to this draw only, and the painter's own alpha is restored
        // afterwards.
        if (effects != null) {
            backupAlpha = (int) painter.getAlpha();
            painter.setAlpha(getAlpha());
        }
        // Unlike alpha, the tint stays on the painter after the draw; with a null filter, whatever
        // channels were set before are kept.
        if (filter != null) {
            painter.setRed(filter.getRed());
            painter.setGreen(filter.getGreen());
            painter.setBlue(filter.getBlue());
        }
        painter.setFlip(isFlipX(), isFlipY());
        painter.setOrigin(pivotX, pivotY);
        painter.draw(g);
        if (effects != null) {
            painter.setAlpha(backupAlpha);
        }
    }

    @Override
    protected void drawBody(SpriteRenderer g) {
        // The base body is drawn first, so the painter's image lands on top of it.
        super.drawBody(g);
        drawPainter(g);
    }

    /**
     * 设置绘图引擎
     */
    public void setPainter(AnimatedSprite image2) {
        painter = image2;
        if (painter != null) {
            // The pivot is centred on the current frame, so 64 by 32 gives 32, 16. The animator
            // range spans every sheet frame, and animator must be non-null even when the painter
            // is null.
            pivotX = painter.getCurrentFrameWidth() / 2;
            pivotY = painter.getCurrentFrameHeight() / 2;
        }
        animator.setMinValue(0);
        if (painter != null) {
            // Frame indices start at 0, so a five-frame sheet gives the animator the range 0 to 4.
            // The actor's size becomes the size of the current frame.
            animator.setMaxValue(painter.getFrameCount() - 1);
            width = painter.getCurrentFrameWidth();
            height = painter.getCurrentFrameHeight();
        }
    }

    @Override
    public void update() {
        // The animator advances before the base motions.
        if (animator != null) {
            animator.update();
        }
        super.update();
    }

    public void reset() { }

}
