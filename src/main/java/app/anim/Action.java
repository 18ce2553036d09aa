/*
 * Groups FrameState layers that are drawn together for one AnimatedSprite and tracks whether any
 * of them still needs a transform. AnimatedSprite.addAction sets the owner, and addFrame links
 * each frame back to this action, so frames read the owner's position, pivot, scale and rotation
 * through it. The sprite calls update once per tick to recompute the finished flag, then draw
 * passes its tick count to every frame in insertion order.
 */
package app.anim;

import app.geom.Placeholder;
import app.io.SpriteRenderer;
import app.layout.ColliderList;
import app.queue.ObjectList;

public class Action {

    private AnimatedSprite owner;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSource(ColliderList source) {
        this.source = source;
    }

    private ColliderList source;
    private ObjectList frames = new ObjectList();

    private boolean finished;

    /**
     * Default tick interval; AnimatedSprite.update copies this into its animator whenever the two
     * differ.
     */
    private int duration = 5;
    private String name = "";
    private boolean looping = false;

    public Action() {
        finished = false;

    }

    private Placeholder tracks = new Placeholder();


    public void setOwner(AnimatedSprite sprite) {
        owner = sprite;
    }

    public void draw(SpriteRenderer g, int tick) {
        for (int i = 0; i < frames.size(); i++) {
            FrameState currentFrame = (FrameState) frames.get(i);
            currentFrame.draw(g, tick);
        }

    }

    public void addFrame(FrameState frame) {
        frame.setAction(this);
        frames.add(frame);
    }

    public void setName(String name1) {
        name = name1;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping1) {
        looping = looping1;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Needs setOwner to have been called. AnimatedSprite.hasClip in turn reads isComplete, so the
     * result depends on the state left by the last update.
     */
    public boolean isClipping() {
        return owner.hasClip();
    }

    public float getRotation() {
        return owner.getRotation();
    }

    public float getPivotX() {
        return owner.getPivotX();
    }

    public float getPivotY() {
        return owner.getPivotY();
    }

    public float getScaleX() {
        return owner.getScaleX();
    }

    public float getScaleY() {
        return owner.getScaleY();
    }

    public AnimatedSprite getOwner() {
        return owner;
    }

    public AnimatedSprite getOwnerSprite() {
        return owner;
    }

    public boolean isComplete() {
        return finished;
    }

    public boolean isDone() {
        return finished;
    }

    /**
     * The action is finished only when every frame reports isIdentity. The scan stops at the first
     * frame that does not, so later frames are not reset that tick. An action with no frames
     * counts as finished.
     */
    public void update() {
        finished = true;
        for (int i = 0; i < frames.size(); i++) {
            FrameState currentFrame = (FrameState) frames.get(i);
            currentFrame.reset();
            if (finished) {
                if (!currentFrame.isIdentity()) {
                    finished = false;
                    break;
                }
            }
        }
    }

}
