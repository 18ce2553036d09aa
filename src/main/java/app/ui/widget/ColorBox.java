package app.ui.widget;

/**
 * Simple color box widget that renders a solid rectangle.
 */
public class ColorBox extends Widget {
	/**
	 * Fill color, opaque white until a loaded value replaces it.
	 */
	private app.io.ArgbColor color = new app.io.ArgbColor();
	private int alpha2 = 1;

	public ColorBox() {
		color.setBounds(255, 255, 255, 255);
		setBorderShown(false);
		setSelected(false);
	}

	@Override
	protected int getDefaultType() {
		return Widget.TYPE_MENU;
	}

	@Override
	public void loadProperties(app.prefs.Preferences2 preferences, String num) {
		super.loadProperties(preferences, num);
		color.parseColor(preferences.getString("comlColor" + num));
	}

	@Override
	protected void drawBody(app.io.SpriteRenderer spritebatch) {
		super.drawBody(spritebatch);
		if (selected)
			spritebatch.drawImage(adjustX(0), adjustY(0), width, height, bkColor);
		// The fill is drawn only when selected, then a line in the color runs from the top-left
		// corner to the point (width, height).
		spritebatch.drawLine(adjustX(0), adjustY(0), width, height, color);
	}

	@Override
	protected void drawFront(app.io.SpriteRenderer spritebatch) {
		if (borderShown)
			spritebatch.drawRect(adjustX(0), adjustY(0), width, height, borderColor);
		super.drawFront(spritebatch);
	}

	@Override
	protected void onRefresh() {
	}

	/**
	 * Stores the given object as is. copyTo passes a copy, so copied boxes do not share one color.
	 */
	public void setColor(app.io.ArgbColor col) {
		this.color = col;
	}

	/**
	 * Right edge: x 10 and width 50 give 60.
	 */
	public float getEndX() {
		return getX() + getWidth();
	}

	@Override
	public void copyTo(Object obj) {
		super.copyTo(obj);
		ColorBox copy = (ColorBox)obj;
		copy.setColor(color.copy());
		copy.setAlpha2(alpha2);
	}

	public float getEndY() {
		return getY() + getHeight();
	}

	public void setAlpha2(int a) {
		this.alpha2 = a;
	}

	public float getStartX() {
		return getX();
	}

	public float getStartY() {
		return getY();
	}
}
