package app.sprite;

import app.geom.Point;
import app.io.Game;
import app.io.SpriteRenderer;
import app.scene.Actor;
import app.scene.Sprite;
import app.ui.widget.InputEvent;

/**
 * Works as drag'n'move + hotspot sprite
 * 
 */
public class DragSprite extends Sprite {
	/**
	 * Works together with the SpriteManager. Dragging this sprite moves the manager's parent, not
	 * the sprite itself.
	 */
	private SpriteManager manager;
	private boolean moving = false;

	private boolean dragEnabled = true;

	private float startX = 0.0f;
	private float startY = 0.0f;
	public static int DRAG_NONE = 0;
	public static int DRAG_VERTICAL = 1;
	public static int DRAG_HORIZONTAL = 2;
	private int dragMode = DRAG_NONE;

	/**
	 * Returns the actor that owns the manager of this drag sprite
	 * 
	 * @return the owning actor
	 */
	private Actor getOwner() {
		return manager.getParent();
	}

	/**
	 * Called when the input event associated with the user pressing the screen
	 * is triggered
	 * 
	 * @param event
	 *            the input event that describes the pressed event
	 */
	public void onPress(InputEvent event) {
		// A drag starts only when a press lands inside the sprite while the sprite, dragEnabled and
		// the manager are all enabled.
		if (!isEnabled() || !dragEnabled) {
			return;
		}
		if (event.isPress()) {
			if (manager.isEnabled() && contains(event.getX(), event.getY())) {
				Point point=new Point(event.getX(),event.getY());
				// The start point is the pointer position at the last press or drag. onDrag moves
				// by the difference from it.
				this.startX = point.getX();
				startY = point.getY();
				this.moving = true;
			}
		}
	}

	@Override
	public void draw(SpriteRenderer renderer) {
		
		// when the owner does not clip, draw relative to the owner's position
		// and restore the local position afterwards
		float offsetX = 0.0f;
		float offsetY = 0.0f;
		// hasClip is read both before and after super.draw, so it must not change while drawing,
		// or the local position is not restored.
		if (!getOwner().hasClip()) {
			offsetX = this.getX();
			offsetY = this.getY();
			this.setX(getOwner().getX() + this.getX());
			this.setY(getOwner().getY() + this.getY());
		}

		super.draw(renderer);

		if (!getOwner().hasClip()) {
			this.setX(offsetX);
			this.setY(offsetY);
		}
	}

	/**
	 * Called when the input event associated with the user releasing the active
	 * screen is triggered
	 * 
	 * @param event
	 *            the input event that describes the released event
	 *            
	 */
	public void onRelease(InputEvent event) {
		// The flag is cleared with no enabled check, so a drag never resumes after release.
		this.moving = false;
	}

	/**
	 * Called when the input event associated with the user dragging its.
	 * 
	 * @param event
	 *            the input event that describes the drage event
	 */
	public void onDrag(InputEvent event) {
		if (!isEnabled()) {
			return;
		}
		if (manager.isEnabled()) {
			if (dragEnabled && moving) {
				
				Point point=new Point(event.getX(),event.getY());
				float x = point.getX() - startX;
				float y = point.getY() - startY;
				// dragMode selects which axes are passed on. Any other value moves nothing.
				if (dragMode == DRAG_NONE) {
					manager.moveSprite(x, y, this);
				}
				if (dragMode == DRAG_VERTICAL) {
					manager.moveSprite(0, y, this);
				}
				if (dragMode == DRAG_HORIZONTAL) {
					manager.moveSprite(x, 0, this);
				}
				getOwner().prepare(Game.getRenderer());
				Point newPoint=new Point(event.getX(),event.getY());
				getOwner().drawOverlay(Game.getRenderer());
				getOwner().markDirty();
				// The start point is re-based on each drag, so each step moves only by the new
				// delta. A press at 10, then a drag to 15, moves 5; a following drag to 18 moves
				// 3.
				this.startX = newPoint.getX();
				this.startY = newPoint.getY();
			}
		}
	}
}
