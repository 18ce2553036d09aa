/*
 * Draws an image as a bar whose filled share follows value within [min, max]; the bar loads from
 * indexed preference keys and can copy itself into another bar. getFraction turns value, or
 * animValue while spotSlide is set, into a 0..1 share. drawBody hands that share to one of three
 * drawers chosen by renderMode: drawStretched scales the image, drawClipped shifts it under the
 * widget clip, and drawTransformed sets a clip rectangle on the image. srcSize chooses between the
 * widget's own size and the sourceWidth/sourceHeight box, and direction sets the edge the fill
 * grows from.
 */
package app.ui.widget;

import app.geom.Point;
import app.geom.Rect;
import app.io.AnimatedSprite;
import app.io.SpriteRenderer;
import app.lang.Language;
import app.prefs.Preferences2;
import app.util.Utils;

/**
 * Progress bar widget with direction, source size, and clip/transform rendering.
 */
public class ProgressBar extends Widget {
	public static int DIR_LEFT = 0;
	public static int DIR_UP = 1;
	public static int DIR_RIGHT = 2;
	public static int DIR_DOWN = 3;
	public static int SOURCE_IMAGE = 0;
	public static int SOURCE_FIXED = 1;
	public static int RENDER_STRETCH = 0;
	public static int RENDER_TRANSFORM = 1;
	public static int RENDER_CLIP = 2;
	protected int srcSize = SOURCE_IMAGE;
	protected float sourceX = 0;
	protected float sourceY = 0;
	protected int sourceWidth = 0;
	protected int sourceHeight = 0;
	protected String imagePath = "";
	protected AnimatedSprite image = null;
	protected float value = 0;
	private float animValue = 0;
	protected float max = 100;
	protected float min = 0;
	protected int direction = DIR_LEFT;
	protected int renderMode = RENDER_STRETCH;
	/**
	 * Shared by every ProgressBar and overwritten on each drawTransformed call, because toGlobal's
	 * result replaces it; its value is read only right after being set.
	 */
	private static Point transform2 = new Point();

	@Override
	public void loadProperties(Preferences2 preferences, String num) {
		super.loadProperties(preferences, num);
		setOffsetX(preferences.getInt("comOffsetX" + num));
		setOffsetY(preferences.getInt("comOffsetY" + num));
		setImagePath(preferences.getString("comBarImg" + num));
		// value, min and max are assigned directly here, so neither clampValue nor
		// ensureRangeOrder runs on loaded data.
		value = (float)preferences.getDouble("comValue" + num);
		min = (float)preferences.getDouble("comMin" + num);
		max = (float)preferences.getDouble("comMax" + num);
		srcSize = preferences.getInt("comBarSizeMoe" + num);
		sourceWidth = preferences.getInt("comBarW" + num);
		sourceHeight = preferences.getInt("comBarH" + num);
		srcSize = preferences.getInt("comBarSMode" + num);
		renderMode = preferences.getInt("comRenderMode" + num);
		direction = preferences.getInt("comDirection" + num);
	}

	@Override
	protected void drawBody(SpriteRenderer spritebatch) {
		super.drawBody(spritebatch);
		if (image != null) {
			if (renderMode == RENDER_TRANSFORM)
				drawTransformed(spritebatch);
			if (renderMode == RENDER_CLIP)
				drawClipped(spritebatch);
			if (renderMode == RENDER_STRETCH)
				drawStretched(spritebatch);
		}
	}

	@Override
	public void copyTo(Object obj) {
		super.copyTo(obj);
		ProgressBar copy = (ProgressBar)obj;
		// setSourceMode runs before setBarWidth and setBarHeight, so any size it fills in from the
		// copy's widget size is then replaced by this bar's values.
		copy.setSourceMode(srcSize);
		copy.setOffsetX(sourceX);
		copy.setOffsetY(sourceY);
		copy.setBarWidth(sourceWidth);
		copy.setBarHeight(sourceHeight);
		copy.setMax(max);
		copy.setMin(min);
		copy.setValue(value);
		copy.setDirection(direction);
		copy.setRenderMode(renderMode);
		copy.setImagePath(imagePath);
	}

	@Override
	protected void drawBack(SpriteRenderer spritebatch) {
		super.drawBack(spritebatch);
		if (selected) {
			spritebatch.drawImage(adjustX(0), adjustY(0), width, height, bkColor);
		}
	}

	public void setImage(AnimatedSprite im) {
		this.image = im;
		notifyChanged();
	}

	public void setImagePath(String image) {
		// An empty path removes the image. Otherwise an existing sprite is disposed and reused for
		// the new path, so the same AnimatedSprite object stays in the field.
		if (Utils.equalsSafe("", image))
			removeImage();
		else {
			if (this.image != null)
				this.image.dispose();
			else
				this.image = new AnimatedSprite();
			this.imagePath = image;
			this.image.load(image);
			setImage(this.image);
		}
	}

	@Override
	public void setClipping(boolean clipping) {
		super.setClipping(renderMode == RENDER_CLIP ? true : clipping);
	}

	public float getFraction() {
		float f;
		// Maps the value into 0..1 of the range, and a range of zero or less yields 1, a full bar.
		// For example, min 0, max 200 and value 50 give 50/200 = 0.25.
		if (!spotSlide)
			f = max - min <= 0 ? 1 : (value - min) / (max - min);
		else
			f = max - min <= 0 ? 1 : (animValue - min) / (max - min);
		return f;
	}

	public void setRenderMode(int mode) {
		this.renderMode = mode;
		if (renderMode == RENDER_CLIP)
			setClipping(true);
		else
			setClipping(false);
		notifyChanged();
	}

	public void setDirection(int dir) {
		this.direction = dir;
		notifyChanged();
	}

	@Override
	protected int getDefaultType() {
		return Widget.TYPE_IMAGE;
	}

	public void setSourceMode(int srcSize) {
		this.srcSize = srcSize;
		// If either source dimension is zero, both are filled from the widget size, truncated to
		// int.
		if (sourceHeight == 0 || sourceWidth == 0) {
			sourceWidth = (int)width;
			sourceHeight = (int)height;
		}
		notifyChanged();
	}

	@Override
	protected void drawFront(SpriteRenderer spritebatch) {
		if (borderShown)
			spritebatch.drawRect(adjustX(0), adjustY(0), width, height, borderColor);
		super.drawFront(spritebatch);
	}

	@Override
	public void applyText() {
		super.applyText();
		// Reloads the image through setImagePath only when its path contains a global language
		// path; any other path keeps the loaded sprite.
		if (Language.containsGlobalPath(imagePath))
			setImagePath(imagePath);
	}

	@Override
	protected void onRefresh() {
		if (image != null)
			image.dispose();
	}

	public void setBarWidth(int w) {
		this.sourceWidth = w;
		notifyChanged();
	}

	public void drawClipped(SpriteRenderer spritebatch) {
		float w = 0;
		float h = 0;
		float realX = 0;
		float realY = 0;
		image.setOrigin(0, 0);
		image.clearClip();
		// SOURCE_FIXED starts from the source offset and box, while SOURCE_IMAGE uses the widget
		// size with a zero offset.
		if (srcSize == SOURCE_FIXED) {
			realX = sourceX;
			realY = sourceY;
			w = sourceWidth;
			h = sourceHeight;
		}
		if (srcSize == SOURCE_IMAGE) {
			w = width;
			h = height;
		}
		// The image keeps its full w by h size and is shifted so the widget clip shows only the
		// filled share. For example, w 200 and fraction 0.25 with DIR_LEFT give realX = -150, so
		// the image covers -150..50 and only its right 50 pixels show at the left edge.
		if (direction == DIR_LEFT)
			realX = -(1 - getFraction()) * w;
		if (direction == DIR_RIGHT)
			realX = realX + w - getFraction() * w;
		if (direction == DIR_UP)
			realY = realY + h - getFraction() * h;
		if (direction == DIR_DOWN)
			realY = -(1 - getFraction()) * h;
		layoutDraw(spritebatch, realX, realY, w, h, image, image.getCurrentFrame(), Widget.ALIGN_SCALE);
	}

	public void setBarHeight(int h) {
		this.sourceHeight = h;
		notifyChanged();
	}

	public void drawStretched(SpriteRenderer spritebatch) {
		image.clearClip();
		float i = 0;
		float j = 0;
		float w = 0;
		float h = 0;
		if (srcSize == SOURCE_FIXED) {
			// i and j are scale factors from the current frame size to the target box; only the
			// one on the fill axis is then multiplied by the fraction.
			i = sourceWidth / image.getCurrentFrameWidth();
			j = sourceHeight / image.getCurrentFrameHeight();
			w = sourceWidth;
			h = sourceHeight;
		}
		if (srcSize == SOURCE_IMAGE) {
			i = width / image.getCurrentFrameWidth();
			j = height / image.getCurrentFrameHeight();
			w = width;
			h = height;
		}
		if (direction == DIR_LEFT)
			i *= getFraction();
		float realX = 0;
		float realY = 0;
		// For DIR_RIGHT and DIR_UP the shortened bar is moved to the far end. For example, width
		// 200, frame width 100 and fraction 0.25 with DIR_RIGHT give i = 0.5, a drawn width of 50,
		// and realX = 200 - 50 = 150.
		if (direction == DIR_RIGHT) {
			i *= getFraction();
			realX = w + (0 - getFraction() * w);
		}
		if (direction == DIR_UP) {
			j *= getFraction();
			realY = 0 - getFraction() * h + h;
		}
		if (direction == DIR_DOWN)
			j *= getFraction();
		layoutDraw(spritebatch, realX, realY, i * image.getCurrentFrameWidth(), j * image.getCurrentFrameHeight(), image, image.getCurrentFrame(), Widget.ALIGN_SCALE);
	}

	@Override
	public void update() {
		super.update();
		// animValue climbs by one per update and wraps to min once it passes max. For example,
		// with min 0 and max 100, the call after 100 gives 101, which resets it to 0.
		if (spotSlide) {
			animValue = animValue + 1;
			if (animValue > max)
				animValue = min;
			if (animValue < min)
				animValue = min;
		}
	}

	public void setOffsetX(float x) {
		sourceX = x;
		notifyChanged();
	}

	public void setOffsetY(float y) {
		sourceY = y;
		notifyChanged();
	}

	public void setValue(float value) {
		this.value = value;
		// Only setValue clamps; a stored value is not re-clamped when setMin or setMax later
		// narrows the range.
		clampValue();
		notifyChanged();
	}

	public void setMax(float max) {
		this.max = max;
		ensureRangeOrder();
		notifyChanged();
	}

	public void setMin(float min) {
		this.min = min;
		ensureRangeOrder();
		notifyChanged();
	}

	/**
	 * Draws the whole image at full size and limits it with a clip rectangle that grows with the
	 * fill. The source offset passes through toGlobal before use.
	 */
	private void drawTransformed(SpriteRenderer spritebatch) {
		float w = 0;
		float h = 0;
		float realX = 0;
		float realY = 0;
		image.setOrigin(0, 0);
		if (srcSize == SOURCE_FIXED) {
			transform2.setX(sourceX);
			transform2.setY(sourceY);
			transform2 = toGlobal(transform2);
			realX = transform2.getX();
			realY = transform2.getY();
			w = sourceWidth;
			h = sourceHeight;
		}
		if (srcSize == SOURCE_IMAGE) {
			transform2.setX(sourceX);
			transform2.setY(sourceY);
			transform2 = toGlobal(transform2);
			realX = transform2.getX();
			realY = transform2.getY();
			w = width;
			h = height;
		}
		// The clip rectangle shrinks with the fill; the image itself is drawn at full size.
		float clipW = w;
		float clipH = h;
		if (direction == DIR_LEFT)
			clipW = getFraction() * w;
		if (direction == DIR_RIGHT) {
			clipW = getFraction() * w;
			realX = realX + w - getFraction() * w;
		}
		if (direction == DIR_UP) {
			clipH = getFraction() * h;
			realY = realY + h - getFraction() * h;
		}
		if (direction == DIR_DOWN)
			clipH = getFraction() * h;
		image.setClip(new Rect(realX, realY, clipW, clipH));
		layoutDraw(spritebatch, 0, 0, w, h, image, image.getCurrentFrame(), Widget.ALIGN_SCALE);
	}

	public void removeImage() {
		imagePath = "";
		if (image != null)
			image.dispose();
		image = null;
		notifyChanged();
	}

	private void clampValue() {
		if (value < min)
			value = min;
		if (value > max)
			value = max;
	}

	private void ensureRangeOrder() {
		// Swaps the two ends when they cross. For example, with max 100, setMin(150) leaves min
		// 100 and max 150.
		if (min > max) {
			float f = max;
			max = min;
			min = f;
		}
	}
}
