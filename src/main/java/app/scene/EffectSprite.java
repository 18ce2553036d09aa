/*
 * Sprite with two optional managers whose sprites are drawn in front of its own body and moved
 * after its own update. Press, release and drag events are forwarded to whichever manager is
 * present. Having either manager switches on hasClip.
 */
package app.scene;

import app.io.SpriteRenderer;
import app.sprite.BoundedSpriteManager;
import app.sprite.SpriteManager;
import app.ui.widget.InputEvent;

public class EffectSprite extends Sprite{

    protected SpriteManager outline = null;
    protected BoundedSpriteManager shadow = null;

    public void startAnimation(InputEvent e) {
        if (shadow != null) {
            shadow.dispatchPress(e);
        }
    }

    public void stopAnimation(InputEvent e) {
        if (shadow != null) {
            shadow.dispatchRelease(e);
        }
    }

    public void pauseAnimation(InputEvent e) {
        if (shadow != null) {
            shadow.dispatchDrag(e);
        }
    }

    @Override
    protected void drawFront(SpriteRenderer g){
        // Both managers are drawn before super.drawFront, so anything the superclass draws in
        // front covers them.
        if (outline != null) {
            outline.drawAll(g);
        }
        if (shadow != null) {
            shadow.drawAll(g);
        }
        super.drawFront(g);
    }

    public void startOutline(InputEvent e) {

        if (outline != null) {
            outline.dispatchPress(e);
        }
    }

    /**
     * Either manager makes hasClip true, so Sprite draws the painter at 0,0, unrotated and
     * unscaled.
     */
    @Override
    public boolean hasClip() {
        return (outline != null) || (shadow != null);
    }

    public void stopOutline(InputEvent e) {
        if (outline != null) {
            outline.dispatchRelease(e);
        }
    }


    @Override
    public void update() {
        // The sprite's own update runs before the managers move their contents.
        super.update();
        if (outline != null) {
            outline.moveAll();
        }
        if (shadow != null) {
            shadow.moveAll();
        }
    }

    public void pauseOutline(InputEvent e) {
        if (outline != null) {
            outline.dispatchDrag(e);
        }
    }

}
