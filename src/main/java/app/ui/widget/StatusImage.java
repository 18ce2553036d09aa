/*
 * Shows one frame of a multi-frame sprite as the widget's current status. On a qualifying touch
 * release it advances the status, wrapping or stopping at the last frame according to looping. The
 * sprite is loaded with statusCount, so a count change reloads it. canAdvance and onStatusChanged
 * are hooks that subclasses override to veto an advance and to react to a change.
 */
package app.ui.widget;

import app.io.SpriteRenderer;
import app.lang.Language;
import app.util.Utils;

/**
 * UI component showing a multi-frame button, checkbox, or radio button. The
 * current frame matches the status index.
 */
public abstract class StatusImage extends UiComponent {
	protected app.io.AnimatedSprite image;
	protected String imageFile = "";
	protected int status = 0;
	protected int statusCount = 1;
	protected int layout = Widget.ALIGN_NONE;
	protected int offsetX = 0;
	protected int offsetY = 0;
	protected boolean clickable = true;
	protected boolean looping = true;

	public void clearImage() {
		this.imageFile = "";
		if (image != null)
			image.dispose();
		this.image = null;
	}

	@Override
	public void loadProperties(app.prefs.Preferences2 preferences, String num) {
		super.loadProperties(preferences, num);
		layout = preferences.getInt("comSImgLyout" + num);
		offsetX = preferences.getInt("comSImgOX" + num);
		offsetY = preferences.getInt("comSImgOY" + num);
		// statusCount is read before the image file so the sprite is loaded with the stored count;
		// status is assigned afterwards without the clamp that setStatusIndex applies.
		statusCount = preferences.getInt("comStatusCount" + num);
		looping = preferences.getBoolean("comLoopS" + num);
		clickable = preferences.getBoolean("comClickCS" + num);
		setImageFile(preferences.getString("comSImgFN" + num));
		status = preferences.getInt("comStatus" + num);
	}

	@Override
	protected void drawBody(SpriteRenderer spritebatch) {
		super.drawBody(spritebatch);
		if (image != null) {
			// The frame is reselected from status on every draw, so a status change needs no
			// separate sprite update.
			image.setCurrentFrame(status);
			layoutDrawAt(spritebatch, offsetX + 0, offsetY + 0, image, image.getCurrentFrame(), layout);
		}
	}

	@Override
	public void copyTo(Object obj) {
		super.copyTo(obj);
		StatusImage copy = (StatusImage)obj;
		copy.setOffsetX(offsetX);
		copy.setOffsetY(offsetY);
		copy.setClickable(clickable);
		// The count is set before the image file, so the copy's sprite is loaded with this count;
		// status itself is not copied here.
		copy.setStatusCount(statusCount);
		copy.setImageFile(imageFile);
		copy.setLooping(looping);
		copy.setLayout(layout);
	}

	@Override
	public boolean onTouchUp(app.ui.widget.InputEvent event) {
		// Advances only while touched, clickable and allowed by canAdvance, once per qualifying
		// release.
		if (touched && clickable && canAdvance())
			advanceStatus();
		return super.onTouchUp(event);
	}

	@Override
	public void applyText() {
		super.applyText();
		if (Language.containsGlobalPath(imageFile))
			setImageFile(imageFile);
	}

	public void setImageFile(String text) {
		if (Utils.equalsSafe(text, ""))
			clearImage();
		else {
			imageFile = text;
			// An existing sprite is disposed and reused for the new file rather than replaced.
			if (image != null)
				image.dispose();
			else
				image = new app.io.AnimatedSprite();
			image.load(text, statusCount, 1);
		}
	}

	public void setClickable(boolean clicks) {
		this.clickable = clicks;
		notifyChanged();
	}

	public void setLooping(boolean i) {
		this.looping = i;
		notifyChanged();
	}

	protected boolean canAdvance() {
		return true;
	}

	protected void onStatusChanged() {
	}

	protected void setStatusIndex(int index2) {
		if (index2 < 0)
			index2 = 0;
		// Clamps into 0..statusCount-1. For example, with 3 statuses an index of 5 gives 2 and -1
		// gives 0.
		status = index2 > statusCount - 1 ? statusCount - 1 : index2;
		onStatusChanged();
	}

	protected int getStatusIndex() {
		return status;
	}

	protected void setStatusCount(int newcount) {
		// A count below 1 becomes 1. The image is reloaded so its frame split matches the new
		// count.
		statusCount = newcount < 1 ? 1 : newcount;
		if (status > statusCount - 1)
			status = statusCount - 1;
		setImageFile(imageFile);
		notifyChanged();
	}

	protected int getStatusTotal() {
		return statusCount;
	}

	public void setOffsetX(int i) {
		this.offsetX = i;
	}

	protected void advanceStatus() {
		if (!spotSlide)
			status = status + 1;
		// With 3 statuses at status 2, the step gives 3, which looping wraps to 0 and non-looping
		// holds at 2. While spotSlide is set there is no step, only this range check.
		if (looping) {
			if (status > statusCount - 1)
				status = 0;
		} else if (status > statusCount - 1)
			status = statusCount - 1;
		onStatusChanged();
		notifyChanged();
	}

	public void setOffsetY(int i) {
		this.offsetY = i;
	}

	public void setLayout(int i) {
		this.layout = i;
	}
}
