package app.ui.widget;

import app.io.AnimatedSprite;
import app.io.ArgbColor;
import app.io.SpriteRenderer;
import app.lang.Language;
import app.prefs.Preferences2;
import app.util.Utils;

/**
 * Component to hold a generic UI component such as a menu, button, spinner, etc
 * 
 */
public class UiComponent extends Widget {

	/**
	 * Used as the initial clickFun. loadProperties replaces clickFun with the stored value.
	 */
	public static int STATE_NORMAL = 0;
	public static int STATE_DOWN = 1;
	public static int STATE_DISABLED = 2;
	/**
	 * The components text
	 */
	protected String text = "";
	/**
	 * The components textKey
	 */
	protected String textKey = "";
	/**
	 * Indicates if this component takes its text from the language key
	 */
	protected boolean useTextKey = false;
	/**
	 * X of the text to be drawn at
	 */
	protected int textX;
	/**
	 * Y of the text to be drawn at
	 */
	protected int textY;

	/**
	 * Color to be used on pressed of the background of the component
	 */
	protected ArgbColor bkDownColor = new ArgbColor();
	/**
	 * Color to be used on disable of the background of the component
	 */
	protected ArgbColor bkDisableColor = new ArgbColor();
	/**
	 * Color to be used on pressed of the border of the component
	 */
	protected ArgbColor borderDownColor = new ArgbColor();
	/**
	 * Color to be used on disable of the border of the component
	 */
	protected ArgbColor borderDisableColor = new ArgbColor();
	/**
	 * Color of the text of the component while pressed
	 */
	protected ArgbColor txtDownColor = new ArgbColor();
	/**
	 * Color of the text of the component while idle
	 */
	protected ArgbColor txtUpColor = new ArgbColor();
	/**
	 * Color of the text of the component while disable
	 */
	protected ArgbColor txtDisableColor = new ArgbColor();
	/**
	 * Action to be done on click
	 */
	private int clickFun = STATE_NORMAL;
	/**
	 * The font size the text is drawn with
	 */
	protected float textWidth;
	/**
	 * The fontSize to be used
	 */
	protected float fontSize = 25f;

	/**
	 * Flag that indicates if this UIComponent Text is centered
	 */
	protected boolean autoCenter = true;
	/**
	 * Share of the component width the text may take, from 0 to 1
	 */
	protected float textScale = 0.90f;

	/**
	 * The background image of the component
	 */
	private AnimatedSprite bkImage;

	/**
	 * The components text image
	 */
	protected AnimatedSprite txtImage;

	/**
	 * The components background images frame count on X
	 */
	private int bkX = 1;

	/**
	 * The components background images frame count on Y
	 */
	private int bkY = 1;

	/**
	 * The components background image name
	 */
	private String bkImageName = "";

	/**
	 * The components text image name
	 */
	private String txtImageName = "";

	/**
	 * The components text image x frames
	 */
	private int txtImageX = 1;

	/**
	 * The components text image y frames
	 */
	private int txtImageY = 1;

	/**
	 * The components background layout
	 */
	private int bkLayout = ALIGN_NONE;

	/**
	 * The text image offset on X
	 */
	private float txtImageOx = 0;

	/**
	 * The text image offset on Y
	 */
	private float txtImageOy = 0;

	/**
	 * The text image layout within the component
	 */
	private int txtImageLayout = ALIGN_NONE;

	/**
	 * Controls the small displacement Y of the text image on state down.
	 */
	protected int frameY = 2;

	/**
	 * Controls the small displacement X of the text image on state down.
	 */
	protected int frameX = 2;

	/**
	 * Create a new object
	 */
	public UiComponent() {
		super();
		// These defaults stay until loadProperties parses values into the same objects with
		// parseColor.
		bkDownColor.setBounds(255, 0, 200, 200);
		bkDisableColor.setBounds(255, 150, 150, 150);
		borderDownColor.setBounds(255, 200, 200, 200);
		borderDisableColor.setBounds(255, 200, 200, 200);
		txtDownColor.setBounds(255, 255, 255, 255);
		txtUpColor.setBounds(255, 255, 255, 255);
		txtDisableColor.setBounds(255, 100, 100, 100);
	}

	/**
	 * Draws the border in the color of the current state
	 * 
	 * @param renderer
	 *            the sprite renderer
	 */
	private void drawBorder(SpriteRenderer renderer) {
		// All state-based helpers use the same precedence: disabled, then touched, then idle. The
		// idle outline uses the widget's borderColor.
		if (!enabled) {
			if (borderShown) {
				renderer.drawRect(adjustX(0), adjustY(0), width, height,
						borderDisableColor);
			}
		} else if (touched) {
			if (borderShown) {
				renderer.drawRect(adjustX(0), adjustY(0), width, height,
						borderDownColor);

			}
		} else {
			if (borderShown) {
				renderer.drawRect(adjustX(0), adjustY(0), width, height,
						this.borderColor);
			}
		}
	}

	/**
	 * Draws the text in the color of the current state
	 * 
	 * @param renderer
	 *            the sprite renderer
	 */
	private void drawText(SpriteRenderer renderer) {
		// Nothing is drawn for empty text. While touched, the text shifts a fixed 2 on each axis;
		// frameX and frameY are not used here.
		if (!this.enabled) {
			if (!Utils.equalsSafe("", this.text)) {
				renderer.drawText(text, textWidth,
						adjustX(0) + (textX), adjustY(0) + (textY),
						txtDisableColor);
				
			}
		} else if (touched) {
			if (!Utils.equalsSafe("", this.text)) {
				renderer.drawText(text, textWidth, adjustX(0) + (textX)
						+ 2, adjustY(0) + (textY) + 2, txtDownColor);
				
			}
		} else {
			if (!Utils.equalsSafe("", this.text)) {
				renderer.drawText(text, textWidth, adjustX(0) + (textX),
						adjustY(0) + (textY),
						txtUpColor);
				
			}
		}
	}

	/**
	 * Fills the background in the color of the current state
	 * 
	 * @param renderer
	 *            the sprite renderer
	 */
	private void drawBackground(SpriteRenderer renderer) {
		// Fills only while selected. The idle fill uses bkColor.
		if (this.selected) {
			if (!enabled) {
				
				renderer.drawImage(adjustX(0), adjustY(0), width,
						height, this.bkDisableColor);
				if (!Utils.equalsSafe("", text)) {
					
				}
			} else if (touched) {
				
				renderer.drawImage(adjustX(0), adjustY(0), width,
						height, this.bkDownColor);

				if (!Utils.equalsSafe("", text)) {
					
				}
			} else {
				renderer.drawImage(adjustX(0), adjustY(0), width,
						height, this.bkColor);
				if (!Utils.equalsSafe("", text)) {
					
				}
			}
		}
	}

	/**
	 * Empty text leaves textWidth, textX and textY as they were. Auto centering fits the text into
	 * textScale of the width and centers it on both axes. With width 200 and textScale 0.9, the
	 * text fits 180; a text width of 150 gives textX (200-150)/2 = 25. Without auto centering,
	 * textX is kept and only Y is centered. Integer division drops the half pixel.
	 */
	private void layoutText() {

		if (!Utils.equalsSafe("", this.text)) {
			if (autoCenter) {
				textWidth = SpriteRenderer.fitTextSize(this.text,
						fontSize, (int) (this.width * this.textScale));
				textX = ((int) width - SpriteRenderer.getTextWidth(text,
						textWidth)) / 2;
				textY = ((int) height - SpriteRenderer.getTextHeight(text,
						textWidth)) / 2;
			} else {
				textWidth = fontSize;
				textY = ((int) height - SpriteRenderer.getTextHeight(text,
						textWidth)) / 2;
			}
		}

	}

	/**
	 * Draws the components text image
	 * 
	 * @param renderer
	 *            the sprite renderer
	 */
	private void drawTextImage(SpriteRenderer renderer) {
		if (this.txtImage != null) {
			// dep is the frame index: 0 for idle, 1 for pressed, 2 for disabled. Pressed also
			// offsets the image by frameX and frameY.
			int dep = 0;
			int gx = 0;
			int gy = 0;

			if (!enabled) {
				dep = 2;
				gx = 0;
				gy = 0;
			} else if (touched) {
				dep = 1;
				gx = this.frameX;
				gy = this.frameY;
			} else {
				dep = 0;
				gx = 0;
				gy = 0;
			}
			// fall back to the first frame when the image has too few frames
			if (dep > this.txtImage.getFrameCount() - 1) {
				dep = 0;
			}
			
			layoutDrawAt(renderer, this.txtImageOx + gx, this.txtImageOy + gy,
					this.txtImage, dep, txtImageLayout);
		}
	}

	/**
	 * Draws the background image frame of the current state
	 * 
	 * @param renderer
	 *            the sprite renderer
	 */
	private void drawBkImage(SpriteRenderer renderer) {
		if (this.bkImage != null) {
			int dep = 0;
			if (!enabled) {
				dep = 2;
			} else if (touched) {
				dep = 1;
			} else {
				dep = 0;
			}
			// fall back to the first frame when the image has too few frames
			if (dep > this.bkImage.getFrameCount() - 1) {
				dep = 0;
			}
			layoutDrawAt(renderer, 0, 0, this.bkImage, dep, bkLayout);
		}
	}

	/**
	 * Loads the given properties
	 * 
	 * @param prefs
	 *            the preference holder
	 * @param name
	 *            the name associated with the properties
	 */
	@Override
	public void loadProperties(Preferences2 prefs, String name) {
		super.loadProperties(prefs, name);

		// autoCenter is read before textX. With auto centering off, layoutText keeps the loaded
		// textX.
		if (prefs.contains("comTxtStrAutoCenter" + name)) {
			this.autoCenter = prefs.getBoolean("comTxtStrAutoCenter" + name);
		}
		// with auto centering on, textX is recalculated from the text and font size
		if (prefs.contains("comTxtStrLeft" + name)) {
			this.textX = prefs.getInt("comTxtStrLeft" + name);
		}
		// This lays out text with the current size. setWidth, setHeight and setFontSize below each
		// run layoutText again, and the last call decides the layout.
		setText(prefs.getString("comTxt" + name));
		// Frame counts must be read before the load below uses them.
		this.bkX = prefs.getInt("comBkX" + name);
		this.bkY = prefs.getInt("comBkY" + name);
		this.bkImageName = prefs.getString("comBk" + name);
		// An empty name leaves any earlier background image in place.
		if (!Utils.equalsSafe(this.bkImageName, "")) {
			if (this.bkImage != null) {
				this.bkImage.dispose();
			}
			AnimatedSprite bkImage = new AnimatedSprite();
			bkImage.load(this.bkImageName, bkX, bkY);
			setBkImage(bkImage);
		}
		this.txtImageName = prefs.getString("comTxtImg" + name);
		txtImageX = prefs.getInt("comTxtImgX" + name);
		txtImageY = prefs.getInt("comTxtImgY" + name);
		if (!Utils.equalsSafe(this.txtImageName, "")) {
			if (this.txtImage != null) {
				this.txtImage.dispose();
			}
			AnimatedSprite txtImage = new AnimatedSprite();
			txtImage.load(this.txtImageName, txtImageX, txtImageY);
			setTxtImage(txtImage);
		}
		// parseColor writes into the existing color objects, so any component sharing them would
		// change too.
		this.bkDownColor.parseColor(prefs.getString("comBkDownColor" + name));
		this.bkDisableColor.parseColor(prefs.getString("comBkDisableColor"
				+ name));

		this.borderDownColor.parseColor(prefs.getString("comBorderDownColor"
				+ name));
		this.borderDisableColor.parseColor(prefs
				.getString("comBorderDisableColor" + name));

		this.txtUpColor.parseColor(prefs.getString("comTxtUpColor" + name));
		this.txtDownColor.parseColor(prefs.getString("comTxtDownColor" + name));
		this.txtDisableColor.parseColor(prefs.getString("comTxtDisableColor"
				+ name));
		this.clickFun = prefs.getInt("comClickFun" + name);
		this.setWidth(prefs.getInt("comWidth" + name));
		this.setHeight(prefs.getInt("comHeight" + name));
		// external
		this.setUseTextKey(prefs.getBoolean("comTxtGlobal" + name));
		this.setTextKey(prefs.getString("comTxtGlobalStr" + name));

		this.bkLayout = prefs.getInt("comBkLayout" + name);
		txtImageOx = (float) prefs.getDouble("comTxtImgOx" + name);
		txtImageOy = (float) prefs.getDouble("comTxtImgOY" + name);
		// When the key is absent, the layout defaults to ALIGN_CENTER, not the field default
		// ALIGN_NONE.
		if (prefs.contains("comTxtImgLayout" + name)) {
			txtImageLayout = prefs.getInt("comTxtImgLayout" + name);
		} else {
			txtImageLayout = ALIGN_CENTER;
		}

		float mfontSize = (float) prefs.getDouble("comFontSize" + name);

		// A font size of 0 falls back to 20.
		this.setFontSize(mfontSize == 0 ? 20 : mfontSize);
	}

	/**
	 * Paints the component into the given sprite renderer
	 * 
	 * @param renderer
	 *            the sprite renderer
	 */
	@Override
	protected void drawBody(SpriteRenderer renderer) {
		// Later calls paint over earlier ones, so the outline drawn by drawBorder ends up on top.
		super.drawBody(renderer);
		if (this.isBorderShown()) {
			drawBackground(renderer);
			drawBkImage(renderer);
			drawTextImage(renderer);
			drawText(renderer);
			drawBorder(renderer);

		}

	}

	/**
	 * Sets the text color used while pressed
	 * 
	 * @param rect
	 *            the color to set
	 */
	public void setTxtDownColor(ArgbColor rect) {
		// The given object is stored, not copied.
		this.txtDownColor = rect;
		notifyChanged();
	}

	/**
	 * Copies all the properties of this object into the given component
	 * 
	 * @param cppy
	 *            the object to copy to
	 */
	@Override
	public void copyTo(Object cppy) {
		super.copyTo(cppy);
		// cppy must be a UiComponent, or the cast throws.
		UiComponent com = (UiComponent) cppy;
		// Frame counts are copied before the image names, because the name setters load with the
		// current counts.
		com.setBkX(this.bkX);
		com.setBkY(this.bkY);
		com.setBkImageName(this.bkImageName);
		com.setTxtImageX(this.txtImageX);
		com.setTxtImageY(this.txtImageY);
		com.setTxtImageName(this.txtImageName);
		com.setText(this.text);
		// Copies keep the two components from sharing color objects that parseColor changes in
		// place.
		com.setBkDownColor(this.bkDownColor.copy());
		com.setBkDisableColor(this.bkDisableColor.copy());
		com.setBorderDownColor(this.borderDownColor.copy());
		com.setBorderDisableColor(this.borderDisableColor.copy());
		com.setTxtDownColor(this.txtDownColor.copy());
		com.setTxtUpColor(this.txtUpColor.copy());
		com.setTxtDisableColor(this.txtDisableColor.copy());
		// setFixedTextX turns auto centering off, so setAutoCenter must come after it to restore
		// the source flag and re-run the layout.
		com.setFixedTextX(getTextX());
		com.setAutoCenter(this.isAutoCenter());
		com.setFontSize(this.fontSize);
		com.setTxtImageOx(this.txtImageOx);
		com.setTxtImageOy(this.txtImageOy);
		com.setTxtImageLayout(this.txtImageLayout);
		com.setBkLayout(this.bkLayout);
	}

	/**
	 * Enables or disable the autoCenter.
	 * 
	 * @param value
	 */
	public void setAutoCenter(boolean value) {
		this.autoCenter = value;
		layoutText();
		notifyChanged();
	}

	/**
	 * Indicates whether the text is centered automatically
	 * 
	 * @return the auto center flag
	 */
	public boolean isAutoCenter() {
		return this.autoCenter;
	}

	/**
	 * Sets the text color used while idle
	 * 
	 * @param rect
	 *            the color of the text when not pressed
	 */
	public void setTxtUpColor(ArgbColor rect) {
		txtUpColor = rect;
		notifyChanged();
	}

	/**
	 * Sets the background image
	 * 
	 * @param bkImage
	 *            the background image
	 */
	public void setBkImage(AnimatedSprite bkImage) {
		this.bkImage = bkImage;
		notifyChanged();
	}

	public void setTxtImageName(String txtImageName) {
		// An empty name clears the image. Otherwise the existing sprite is disposed and reloaded
		// in place, using the current frame counts.
		if (Utils.equalsSafe(txtImageName, "")) {
			clearTxtImage();
		} else {
			this.txtImageName = txtImageName;
			if (this.txtImage != null) {
				this.txtImage.dispose();
			} else {
				this.txtImage = new AnimatedSprite();
			}
			this.txtImage.load(txtImageName, txtImageX, txtImageY);
			setTxtImage(this.txtImage);
		}
	}

	/**
	 * Sets the disable colors for the text
	 * 
	 * @param rect
	 *            the color of the text
	 */
	public void setTxtDisableColor(ArgbColor rect) {
		this.txtDisableColor = rect;

		notifyChanged();
	}

	/**
	 * Use an alternative image instead of the text to be shown
	 * 
	 * @param txtImage
	 *            the sprite that should be rendered inside
	 */
	public void setTxtImage(AnimatedSprite txtImage) {
		this.txtImage = txtImage;
		notifyChanged();
	}

	/**
	 * Sets the components background image
	 * 
	 * @param bkImageName
	 *            the name of the background image
	 */
	public void setBkImageName(String bkImageName) {
		if (Utils.equalsSafe(bkImageName, "")) {
			clearBkImage();
		} else {
			if (this.bkImage != null) {
				this.bkImage.dispose();
			} else {
				this.bkImage = new AnimatedSprite();
			}
			this.bkImage.load(bkImageName, bkX, bkY);
			// The name is stored only after loading.
			this.bkImageName = bkImageName;

			setBkImage(this.bkImage);
		}
	}

	/**
	 * Returns textX, which copyTo passes to setFixedTextX.
	 */
	public int getTextX() {
		return this.textX;
	}

	/**
	 * Sets the layout of the text image
	 * 
	 * @param layout
	 *            the text image layout
	 */
	public void setTxtImageLayout(int layout) {
		txtImageLayout = layout;
		notifyChanged();
	}

	public void setBkDownColor(ArgbColor value) {
		this.bkDownColor = value;
		notifyChanged();
	}

	public void setText(String text) {
		this.text = text;
		layoutText();
		notifyChanged();
	}

	// sets the bkImage to null and its name to ""
	public void clearBkImage() {
		bkImageName = "";
		if (bkImage != null) {
			bkImage.dispose();
		}
		bkImage = null;
		notifyChanged();
	}

	@Override
	public void setWidth(float width2) {
		// Centering depends on the width, so the text layout is recomputed.
		super.setWidth(width2);
		layoutText();
	}

	public void setBkLayout(int bkLayout) {
		this.bkLayout = bkLayout;
		notifyChanged();
	}

	/**
	 * Sets the background color used while disabled
	 * 
	 * @param value
	 *            the color of the background when disabled
	 */
	public void setBkDisableColor(ArgbColor value) {
		this.bkDisableColor = value;
		notifyChanged();
	}

	public void setTextKey(String textKey2) {
		textKey = textKey2;
		applyText();
	}

	public void setUseTextKey(boolean useTextKey2) {
		useTextKey = useTextKey2;
		applyText();
	}

	@Override
	protected int getDefaultType() {
		return TYPE_BUTTON;
	}

	// sets the txtImage to null and its name to ""
	public void clearTxtImage() {
		txtImageName = "";
		if (txtImage != null) {
			txtImage.dispose();
		}
		txtImage = null;
		notifyChanged();
	}

	@Override
	public void setHeight(float height2) {
		// Vertical centering depends on the height, so the text layout is recomputed.
		super.setHeight(height2);
		layoutText();
	}

	public void setBkX(int bkX) {
		this.bkX = bkX;
		notifyChanged();
	}

	/**
	 * Sets the border colors
	 * 
	 * @param value
	 *            the color of the border when pressed
	 */
	public void setBorderDownColor(ArgbColor value) {
		this.borderDownColor = value;
		notifyChanged();
	}

	@Override
	public void applyText() {
		super.applyText();

		// With useTextKey on, the language string replaces text. Otherwise text is set again so
		// its layout is recomputed.
		if (useTextKey) {
			setText(Language.getString(textKey));
		} else {
			setText(text);
		}

		// Names for which containsGlobalPath holds are reloaded on every applyText, reusing the
		// sprite objects.
		if (Language.containsGlobalPath(bkImageName)) {
			if (this.bkImage != null) {
				this.bkImage.dispose();
			} else {
				this.bkImage = new AnimatedSprite();
			}
			this.bkImage.load(bkImageName, bkX, bkY);
			setBkImage(this.bkImage);
		}

		if (Language.containsGlobalPath(txtImageName)) {
			if (this.txtImage != null) {
				this.txtImage.dispose();
			} else {
				this.txtImage = new AnimatedSprite();
			}
			this.txtImage.load(txtImageName, txtImageX, txtImageY);
			setTxtImage(this.txtImage);
		}
	}

	// disposes the images; the references are kept
	@Override
	protected void onRefresh() {
		if (this.bkImage != null) {
			this.bkImage.dispose();
		}
		if (this.txtImage != null) {
			this.txtImage.dispose();
		}
	}

	public void setBkY(int bkY) {
		this.bkY = bkY;
		notifyChanged();
	}

	/**
	 * Sets the disable colors for the borders
	 * 
	 * @param value
	 *            the color of the borders
	 */
	public void setBorderDisableColor(ArgbColor value) {
		this.borderDisableColor = value;
		notifyChanged();
	}

	/**
	 * Sets the frame count on X of the text image
	 */
	public void setTxtImageX(int value) {
		this.txtImageX = value;
		notifyChanged();
	}

	/**
	 * Sets the frame count on Y of the text image
	 */
	public void setTxtImageY(int value) {
		this.txtImageY = value;
		notifyChanged();
	}

	/**
	 * Sets a fixed text X and turns auto centering off
	 * 
	 * @param value
	 */
	public void setFixedTextX(int value) {
		// This neither re-lays out nor notifies. Because auto centering is now off, later
		// layoutText calls keep this textX.
		this.autoCenter = false;
		this.textX = value;

	}

	@Override
	public boolean onTouchEnd(InputEvent event) {
		return super.onTouchEnd(event);
	}

	public void setTxtImageOx(float value) {
		txtImageOx = value;
		notifyChanged();
	}

	public void setTxtImageOy(float value) {
		txtImageOy = value;
		notifyChanged();
	}

	public void setFontSize(float value) {
		// textWidth, textX and textY follow the new size through layoutText.
		fontSize = value;
		layoutText();
		notifyChanged();
	}

}
