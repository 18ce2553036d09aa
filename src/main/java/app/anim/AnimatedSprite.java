/*
 * Plays one of several Actions, picked by getState as an index into the list. addAction registers
 * each action, makes this sprite its owner and caps the animator at the last index. Each update
 * first syncs the animator's tick interval to the action's duration, runs the superclass update,
 * then updates whichever action is current. While that action is incomplete and the sprite is
 * scaled or rotated, prepare begins the sprite's transform and drawOverlay ends it, so frames can
 * draw in local coordinates.
 */
package app.anim;

import app.io.SpriteRenderer;
import app.log.Logger;
import app.queue.ObjectList;
import app.scene.Sprite;

/**
 *
 * 动画精灵
 */
public class AnimatedSprite extends Sprite{
    public static boolean verbose = false;
    private ObjectList actions = new ObjectList();
    private boolean clipDrawn = false;

    public AnimatedSprite() {
    }

    public Action getCurrentAction(){
        // Returns null when there are no actions. Otherwise getState must be a valid index into
        // the list.
        return actions.size() == 0 ?null:(Action)actions.get(getState());
    }

    public void addAction(Action action) {
        actions.add(action);
        action.setOwner(this);
        // With three actions the animator's maximum becomes 2, the last valid index.
        getAnimator().setMaxValue(actions.size() - 1);
    }

    @Override
    protected void drawBody(SpriteRenderer g) {
        super.drawBody(g);
        Action current = getCurrentAction();
        if(current!=null){
            current.draw(g, getAnimator().getTickCount());
        }
    }

    @Override
    public void setPainter(app.io.AnimatedSprite image) {
        Logger.logError("Could not set Image To AnimationAction", this);
    }

    @Override
    public void drawOverlay(SpriteRenderer g) {
        // Cleared before ending so the next prepare does not treat this transform as still open.
        clipDrawn = false;
        if (hasClip()) {
            transform.end(g);
        }else {
            super.drawOverlay(g);
        }
    }

    @Override
    public void prepare(SpriteRenderer g) {
        super.prepare(g);
        if (hasClip()) {
            // If a previous begin was never ended, it is ended first, so begin and end calls on
            // the renderer stay paired.
            if (clipDrawn) {
                drawOverlay(g);
            }
            clipDrawn = true;
            transform.begin(g);
        }
    }

    @Override
    public boolean hasClip() {
        // True only while the current action is incomplete and the sprite has a scale other than 1
        // or a rotation other than 0.
        boolean flag = false;
        Action action = getCurrentAction();
        if (action != null) {
            if (!action.isComplete()) {
                if (getScaleY() != 1.0F) {
                    flag = true;
                }
                if (getScaleX() != 1.0F) {
                    flag = true;
                }
                if (getRotation() != 0.0F) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public void update() {
        Action action = getCurrentAction();
        if(action!=null){
            int interval = getAnimator().getTickInterval();
            int actionDuration = action.getDuration();
            if (interval != actionDuration) {
                getAnimator().setTickInterval(actionDuration);
            }
        }

        super.update();
        // Fetched again after super.update so that the action updated is the one current after
        // this tick.
        action = getCurrentAction();
        if (action != null) {
            action.update();
        }
    }
}
