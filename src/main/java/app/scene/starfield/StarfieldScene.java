/*
 * Animates a field of star sprites drawn over its target widget. reset2 loads the star image and
 * seeds 40 stars, all sharing one AnimatedSprite painter. Each update advances every sprite, adds
 * one new star and removes those whose alpha has fallen to zero or below.
 */
package app.scene.starfield;

import app.geom.Rect;
import app.scene.Sprite;
import app.scene.SpriteManager;
import app.io.AnimatedSprite;
import app.io.SpriteRenderer;
import app.util.Utils;
import app.ui.widget.Behavior;
import app.ui.widget.Widget;

public class StarfieldScene extends Behavior {
	private Sprite star;
	private AnimatedSprite assets = new AnimatedSprite();
	private SpriteManager sprites = new SpriteManager();

	private void addStar() {
		// Overwritten on every call, so only the newest star is held here.
		star = new Sprite();
		star.setPainter(assets);
		star.getDrawer()
				.setBounds(new Rect(0, 0, getTarget().getWidth(), getTarget()
						.getHeight()), true, true);
		// Effects speed is randomUnit*5+5, truncated; a draw of 0.6 gives 8. Scale is half a draw
		// plus 0.5, so 0.6 gives 0.8. Tween speed is the difference of two separate draws times
		// 10, so it can be negative.
		star.getEffects().setSpeed((int) (Utils.randomUnit() * 5 + 5));
		star.getAnimator().setSpeed(5);
		star.setScale((float) Utils.randomUnit() / 2 + 0.5f);
		star.getTween().setSpeed(
				(float) (Utils.randomUnit() * 10 - Utils.randomUnit() * 10));

		sprites.add(star);
	}

	@Override
	public void reset2() {
		assets.load("Picture/ZenreLin/star1.png");
		for (int i = 0; i < 40; i++) {
			addStar();
		}
	}

	@Override
	protected void onBind(Widget target) {
	}

	@Override
	public void drawFrame(SpriteRenderer g) {
		sprites.draw(g);
	}

	@Override
	public void update2() {
	}

	@Override
	public void paintOverlay(SpriteRenderer g) {
	}

	@Override
	public void update() {
		super.update();
		sprites.update();
		// One star is added per update, before the fade check runs.
		addStar();
		int size = sprites.getCount() - 1;
		// Walking backwards keeps indexes not yet visited valid after a removal.
		for (int i = size; i >= 0; i--) {
			if (sprites.getSprite(i).getAlpha() <= 0) {
				sprites.removeSprite(i);
			}
		}
	}
}
