package app.sprite;

import app.geom.Point;
import app.io.Game;
import app.io.SpriteRenderer;
import app.log.Logger;
import app.queue.ObjectList;
import app.scene.Sprite;
import app.ui.widget.InputEvent;
import app.util.Utils;

/**
 * Manages the given sprites
 * 
 */
public class SpriteManager {
	protected boolean enabled;
	protected ObjectList children;
	private Sprite parent;

	/**
	 * Moves the parent of this manager by the given offset
	 * 
	 * @param x
	 * @param y
	 * @param sprite
	 */
	public void moveSprite(float x, float y, DragSprite sprite) {
		// With a grandparent, the offset is applied in global coordinates and converted back to
		// local. This keeps the move correct under the grandparent's transforms.
		if (this.parent.getParent() != null) {
			//local coords to global by adding parent coords
			Point point=this.parent.getParent().toGlobal(this.parent.getX(),this.parent.getY());
			point.x+=x;
			point.y+=y;
			//point to local
			Point newPoint=this.parent.getParent().toLocal(point);
			this.parent.setX(newPoint.x);
			this.parent.setY( newPoint.y);
		
			
		} else {
			// Without a grandparent, the screen offset is divided by the renderer scale. An offset
			// of 10 at scaleX 2 moves the parent by 5.
			this.parent.setX((this.parent.getX() + x/ Game.getRenderer().getScaleX()));
			this.parent.setY((this.parent.getY() + y /Game.getRenderer().getScaleY()));
		}
	}

	public void dispatchPress(InputEvent event) {
		if (!isEnabled()) {
			return;
		}
		// Every child must be a DragSprite, or the cast throws. Only press checks isEnabled here;
		// each child re-checks its own state.
		for (int i = 0; i < children.size(); i++) {
			((DragSprite) (children.get(i))).onPress(event);
		}
	}

	/**
	 * Draws all the sprites
	 * 
	 * @param renderer
	 *            the sprite renderer
	 */
	public void drawAll(SpriteRenderer renderer) {
		if (this.enabled) {
			for (int i = (children.size() - 1); i >= 0; i--) {
				// draws inverse so the sprite with index=0
				// is drawn last and so its on top of all others
				try {
					((DragSprite) (children.get(i))).draw(renderer);
				} catch (Exception ex) {
					// A failing sprite is logged and the loop goes on with the rest.
					Logger.logError("CSpriteManager.draw"
							+ Utils.errorMessage(ex), this);
				}
			}
		}
	}

	/**
	 * Flag that indicates if this manager is enabled
	 * 
	 * @return Indicates if this manager and its parent are enabled
	 */
	public boolean isEnabled() {
		// Requires a parent. A disabled parent disables the manager whatever its own flag says.
		if (!this.parent.isEnabled()) {
			return false;
		}
		return this.enabled;
	}

	/**
	 * Moves all the sprites
	 */
	public void moveAll() {
		if (this.enabled) {
			// Unlike isEnabled, this checks only the manager's own flag.
			for (int i = (children.size() - 1); i >= 0; i--) {
				try {
					((DragSprite) children.get(i)).update();
				} catch (Exception ex) {
					Logger.logError(
							"CSpriteManager.move Error:"
									+ Utils.errorMessage(ex), this);
				}
			}
		}
	}

	public void dispatchRelease(InputEvent event) {
		// Release is always forwarded, so every child clears its moving flag.
		for (int i = 0; i < children.size(); i++) {
			((DragSprite) (children.get(i))).onRelease(event);
		}
	}

	public Sprite getParent() {
		return this.parent;
	}

	public void dispatchDrag(InputEvent event) {
		for (int i = 0; i < children.size(); i++) {
			((DragSprite) (children.get(i))).onDrag(event);
		}
	}

}
