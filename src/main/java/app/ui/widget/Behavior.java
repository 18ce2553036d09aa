package app.ui.widget;

import app.scene.Sprite;

/**
 * Base class for behaviors that attach themselves to UI widgets.
 */
public abstract class Behavior extends Sprite {
	private Widget target;
	private boolean initialized = false;

	protected abstract void onBind(Widget target);

	/** Attaches this behavior to the owning widget. */
	public void attach(Widget w) {
		target = w;
		onBind(w);
		if (!initialized) {
			reset2();
			initialized = true;
		}
	}

	/** Returns the widget this behavior is attached to. */
	public Widget getTarget() {
		return target;
	}

	public abstract void update2();

	public abstract void reset2();

	public abstract void paintOverlay(app.io.SpriteRenderer gc);

	public abstract void drawFrame(app.io.SpriteRenderer gc);
}
