package app.scene.motion.follow;

import app.geom.Rect;
import app.scene.motion.Motion;
import app.util.Utils;

/**
 * Base class for actor follow.
 *
 */
public abstract class FollowBase extends Motion {
    
    public static int MODE_NONE = 0;
    public static int MODE_CYCLE = 1;
    protected Rect bounds = new Rect();
    protected float deltaX;
    protected float deltaY;
    protected int stepInterval = 0;
    protected int stepCount2 = 0;
    protected boolean paused = false;
    
    /**
     * Sets the update region.
     * @param bounds the region
     * @param modeX the horizontal mode
     * @param modeY the vertical mode
     */
    public void setBounds(final Rect bounds, final boolean modeX, final boolean modeY) {
        // The actor must already be set, since both alignments read its size and move it.
        this.bounds = bounds;
        alignHorizontal(modeX);
        alignVertical(modeY);
    }
            
	/**
	 * Aligns the horizontal position.
	 * @param mode the mode
	 */
	public void alignHorizontal(final boolean mode) {
		if (mode) {
			// True lets the start lie up to one actor width outside on the left; false keeps the
			// actor inside. With left 0, right 100 and width 20 the range is -20..100 or 0..80.
			actor.setX(Utils.randomRange((int) (bounds.getLeft() - actor.getWidth()), (int) bounds.getRight()));
		} else {
			actor.setX(Utils.randomRange((int) bounds.getLeft(), (int) (bounds.getRight() - actor.getWidth())));
		}
	}

    /**
     * Sets horizontal delta.
     * @param deltaX the value
     */
    public void setSpeedX(float deltaX) {
        this.deltaX = deltaX;
    }

	/**
	 * Aligns the vertical position.
	 * @param mode the mode
	 */
	public void alignVertical(final boolean mode) {
		if (mode) {
			actor.setY(Utils.randomRange((int) (bounds.getTop() - actor.getHeight()), (int) bounds.getBottom()));
		} else {
			actor.setY(Utils.randomRange((int) bounds.getTop(), (int) (bounds.getBottom() - actor.getHeight())));
		}

	}
    /**
     * Updates the motion state.
     */
    @Override
    public void update() {
    	super.update();
        if(paused) return;
        // After the period delay the offset is applied once every stepInterval+1 calls.
        if(!advance()) return;
        stepCount2++;
        if(stepCount2<=stepInterval) return;
    	stepCount2=0;
        applyOffset();      
    }

    /**
     * Sets vertical delta.
     * @param deltaY the value
     */
    public void setSpeedY(float deltaY) {
        this.deltaY = deltaY;
    }
  
    /**
     * Applies the delta; implemented by derived classes.
     */
    protected abstract void applyOffset();
    
}
