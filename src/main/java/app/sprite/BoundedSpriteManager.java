package app.sprite;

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
public class BoundedSpriteManager {
	
	/**
	 * Every child must be a BoundedSprite, or the casts throw. This mirrors SpriteManager without
	 * the move logic.
	 */
	protected boolean enabled;
	protected ObjectList children;
	private Sprite parent;

	public void dispatchPress(InputEvent event) {
		// Only press checks isEnabled. Release and drag are always forwarded, and each child
		// re-checks its own state.
		if (!isEnabled()) {
			return;
		}
		for (int i = 0; i < children.size(); i++) {
			((BoundedSprite) (children.get(i))).onPress(event);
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
					((BoundedSprite) (children.get(i))).draw(renderer);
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
			// Checks only the manager's own flag and updates in reverse order.
			for (int i = (children.size() - 1); i >= 0; i--) {
				try {
					((BoundedSprite) children.get(i)).update();
				} catch (Exception ex) {
					Logger.logError(
							"CSpriteManager.move Error:"
									+ Utils.errorMessage(ex), this);
				}
			}
		}
	}

	public void dispatchRelease(InputEvent event) {
		// Always forwarded, so every child clears its pressed flag.
		for (int i = 0; i < children.size(); i++) {
			((BoundedSprite) (children.get(i))).onRelease(event);
		}
	}

	public Sprite getParent() {
		return this.parent;
	}

	public void dispatchDrag(InputEvent event) {
		for (int i = 0; i < children.size(); i++) {
			((BoundedSprite) (children.get(i))).onDrag(event);
		}
	}

}
