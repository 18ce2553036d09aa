package app.sprite;

import app.geom.Point;
import app.io.Game;
import app.io.SpriteRenderer;
import app.scene.Actor;
import app.scene.Sprite;
import app.ui.widget.InputEvent;

/**
 * Resize handle sprite: dragging it changes the owner's width and height
 * 
 */
public class BoundedSprite extends Sprite {
	private BoundedSpriteManager group;
	private boolean pressed = false;
	private boolean resizeEnabled = true;

	private float startX = 0.0f;
	private float startY = 0.0f;
	public static int DRAG_NONE = 0;
	public static int DRAG_VERTICAL = 1;
	public static int DRAG_HORIZONTAL = 2;
	private int dragMode = DRAG_NONE;
	private InputEvent lastEvent;

	/**
	 * Re-applies the anchor, then re-bases the start point while pressed. The event is read only
	 * while pressed, and pressed is set only after onPress stores lastEvent, so a null lastEvent
	 * from update is never read.
	 */
	private void updatePosition(InputEvent event) {
		// With the default ANCHOR_NONE this changes nothing.
		layout.applyAnchor();
		if (pressed) {
			this.getOwner().prepare(Game.getRenderer());
			// need toLocal in order to set correct x,y
			Point point = toLocal(event.getX(), event.getY());
			this.getOwner().drawOverlay(Game.getRenderer());
			this.startX = point.getX();
			this.startY = point.getY();
		}
	}

	/**
	 * Returns the actor that owns the manager of this sprite
	 * 
	 * @return the owning actor
	 */
	private Actor getOwner() {
		return group.getParent();
	}

	private boolean clipEnabled = true;

	private int minX = 0;

	public int getMinX() {
		return this.minX;
	}

	private int minY = 0;

	public int getMinY() {
		return this.minY;
	}

	/**
	 * Called when the input event associated with the user pressing the screen
	 * is triggered
	 * 
	 * @param event
	 *            the input event that describes the pressed event
	 */
	public void onPress(InputEvent event) {
		// A resize starts only when a press lands inside the sprite while the manager, the sprite
		// and resizeEnabled are all enabled.
		if (!group.isEnabled() || !isEnabled() || !resizeEnabled) {
			return;
		}
		if (event.isPress()) {
			if (contains(event.getX(), event.getY())) {
				this.lastEvent = event;
				pressed = true;
				updatePosition(event);
			}
		}
	}

	@Override
	public void draw(SpriteRenderer renderer) {

		// when the owner does not clip, draw relative to the owner's position
		// and restore the local position afterwards
		float offsetX = 0.0f;
		float offsetY = 0.0f;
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
		// Cleared with no enabled check, so a resize never resumes after release.
		pressed = false;
	}

	private AnchorLayout layout = new AnchorLayout();

	/**
	 * Called when the input event associated with the user dragging its.
	 * 
	 * @param event
	 *            the input event that describes the drage event
	 */
	public void onDrag(InputEvent event) {
		if (!resizeEnabled || !group.isEnabled() || !isEnabled()) {
			return;
		}
		if (pressed) {
			// need toLocal in order to set correct x,y
			Point point = toLocal(event.getX(), event.getY());
			// The delta since the last re-base is added to the owner's size.
			float x = point.getX() - startX;
			float y = point.getY() - startY;
			if (dragMode == DRAG_VERTICAL) {
				x = 0;
			}
			if (dragMode == DRAG_HORIZONTAL) {
				y = 0;
			}
			// calculate the new full size
			float newWidth = getOwner().getWidth() + x;
			float newHeight = getOwner().getHeight() + y;
			// A minimum of 0 means no limit. With owner width 100, a drag of -80 and minX 40, the
			// width becomes 40.
			if (getMinX() != 0 && newWidth < getMinX()) {
				newWidth = getMinX();
			}
			if (getMinY() != 0 && newHeight < getMinY()) {
				newHeight = getMinY();
			}
			// now set new dims of the owner
			getOwner().setWidth(newWidth);
			getOwner().setHeight(newHeight);
			// Re-bases after resizing, so the next drag adds only the new delta.
			updatePosition(event);
			// kept for the next update
			this.lastEvent = event;
		}
	}

	@Override
	public void update() {
		super.update();
		// Re-anchors on every update. lastEvent is null before the first press, but it is not read
		// until pressed is true.
		updatePosition(this.lastEvent);
	}
}
