package app.ui.widget;

import app.lang.Language;
import app.log.Logger;
import app.util.NumberParser;
import app.util.Utils;

public abstract class Window extends Widget {
	/** When set, window definitions are cached by path. */
	public static boolean cacheEnabled = true;
	/**
	 * Static and keyed by path, so every window loaded from one path shares a single Preferences2
	 * instance. Turning cacheEnabled off does not clear entries.
	 */
	protected static app.queue.ObjectMap cache = new app.queue.ObjectMap();
	protected WindowManager host;
	private Window parentWindow;
	private boolean covered = false;
	protected app.io.AnimatedSprite background = null;
	protected String backgroundPath = "";
	private boolean notInitialized = true;
	private boolean savedFlag = false;
	private boolean loading = false;
	private boolean disposeAll = false;
	app.queue.ObjectList stateStack = new app.queue.ObjectList();
	private int bkLayout = Window.ALIGN_NONE;
	private boolean handlingInput = false;
	private boolean pendingReload = false;

	public Window() {
		setBorderShown(false);
	}

	@Override
	protected int getDefaultType() {
		return Widget.TYPE_ROOT;
	}

	/**
	 * Returns the first widget with that name, or null.
	 */
	private Widget findChild(String name, app.queue.ObjectList children) {
		Widget found = null;
		int i = 0;
		for (; i < children.size(); i++)
			if (Utils.equalsSafe(name, ((Widget)children.get(i)).getName())) {
				found = (Widget)children.get(i);
				break;
			}
		return found;
	}

	/**
	 * Preload a window definition into the prefs cache.
	 *
	 * @param path path of the window definition
	 */
	public static void preload(String path) {
		// Does nothing when caching is off or the path is already cached, so a cached entry is
		// never reloaded.
		if (cacheEnabled && !cache.containsKey(path)) {
			byte[] buf = app.util.UiPaths.getUiBytes(path);
			app.prefs.Preferences2 prefs = new app.prefs.Preferences2();
			prefs.load(buf);
			cache.put(path, prefs);
		}
	}

	/** Returns the disposeAllImage flag of the loaded definition. */
	public boolean isDisposeAll() {
		return disposeAll;
	}

	public abstract void refreshRoot();

	public void sendMessage(int id, app.queue.ObjectMap params) {
		getRenderer().getGameRef().sendEvent(id, params);
	}

	public void onChildClosed(Window child, app.queue.ObjectMap params) {
	}

	public void setBackgroundScene(Behavior scene) {
		setRoot(scene);
	}

	public void setHost(WindowManager host) {
		this.host = host;
	}

	/**
	 * With propagate set, the parent is marked covered. This window is always enabled, which also
	 * makes it visible through setEnabled.
	 */
	void setParentWindow(Window parent, boolean propagate) {
		this.parentWindow = parent;
		if (parent != null && propagate)
			parent.setCovered(true);
		setEnabled(true);
	}

	/**
	 * Two passes: all widgets are created first, so a child may name a parent that appears later
	 * in the list. An empty parent name makes a widget top-level. A name equal to this window's
	 * attaches it to the window, and an unknown name leaves it out.
	 */
	public void loadChildren(app.prefs.Preferences2 preferences) {
		getChildren().disposeAll();
		int count = preferences.getInt("comCount");
		app.queue.ObjectList pos = new app.queue.ObjectList();
		int num = 0;
		while (num < count) {
			Widget c = Widget.create(preferences.getInt("comType" + NumberParser.intToString(num)));
			c.loadProperties(preferences, NumberParser.intToString(num));
			c.setParent(this);
			pos.add(c);
			num++;
		}
		num = 0;
		while (num < pos.size()) {
			Widget c = (Widget)pos.get(num);
			String parentName = c.getParentName();
			if (Utils.equalsSafe(parentName, ""))
				getChildren().addComponent(c);
			else {
				Widget parent = null;
				if (Utils.equalsSafe(parentName, getName()))
					parent = this;
				else
					parent = findChild(parentName, pos);
				if (parent != null)
					parent.getChildren().addComponent(c);
			}
			num++;
		}
	}

	@Override
	protected void drawBody(app.io.SpriteRenderer spritebatch) {
		super.drawBody(spritebatch);
	}

	public void onMessage(String sender, Widget targetobj, String t, String message) {
	}

	public abstract void setVisible2(boolean v);

	@Override
	public boolean onTouchDown(InputEvent event) {
		// Input counts as in progress until the next onTouchUp clears it.
		handlingInput = true;
		super.onTouchDown(event);
		return true;
	}

	public app.io.Screen getRenderer() {
		return host.getRenderer();
	}

	public void pushState() {
		stateStack.add(savedFlag);
	}

	/**
	 * Must pair with pushState. With nothing pushed it reads index -1.
	 */
	public void popState() {
		savedFlag = (Boolean)stateStack.get(stateStack.size() - 1);
		stateStack.removeAt(stateStack.size() - 1);
	}

	public boolean onChildDragStart(String target, Widget targetobj, Bounds bounds, float data1, float data2) {
		return false;
	}

	public void markPendingReload() {
		pendingReload = true;
	}

	/**
	 * Returns the saved flag, or false while a definition is being loaded.
	 */
	public boolean isEnabledState() {
		if (loading)
			return false;
		return savedFlag;
	}

	/** Returns true while the window is between a touch down and the following touch. */
	public boolean isHandlingInput() {
		return handlingInput;
	}

	/** Returns true after the window has been initialized. */
	public boolean isInitialized() {
		return !notInitialized;
	}

	/**
	 * Initializes the window UI on first call.
	 */
	void initOnce() {
		// Runs once, in the order refreshRoot, onOpen, applyText, so text is applied to the UI the
		// first two built.
		if (notInitialized) {
			notInitialized = false;
			refreshRoot();
			onOpen();
			applyText();
		}
	}

	public abstract void onOpen();

	public abstract boolean isCloseRequested();

	public abstract void layoutChildren();

	/**
	 * Removes the background image and releases any associated resources.
	 */
	public void clearBackground() {
		if (background != null) {
			background.dispose();
		}
		backgroundPath = "";
		background = null;
		notifyChanged();
	}

	public WindowManager getHost() {
		return host;
	}

	public boolean isCovered() {
		return covered;
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public void onChildChanged(Widget child) {
	}

	/**
	 * Loads a full window definition from prefs.
	 *
	 * @param file prefs to load
	 */
	public void loadWindow(app.prefs.Preferences2 file) {
		// savedFlag is saved and restored around the load so loading cannot change it, and
		// isEnabledState reports false meanwhile.
		pushState();
		loading = true;
		String oldname = name;
		backgroundPath = file.getString("FrmBk");
		bkLayout = file.getInt("comBkLayout");
		disposeAll = file.getBoolean("disposeAllImage");
		if (!Utils.equalsSafe(backgroundPath, "")) {
			if (background != null)
				background.dispose();
			app.io.AnimatedSprite bkImage = new app.io.AnimatedSprite();
			bkImage.load(backgroundPath);
			setBackgroundImage(bkImage);
		} else {
			clearBackground();
		}
		// Window-level properties use the suffix "999", apart from the child indices.
		super.loadProperties(file, "999");
		loadChildren(file);
		// A name set before loading wins over the one in the definition; an unnamed window takes
		// the loaded name.
		if (!Utils.equalsSafe(oldname, ""))
			setName(oldname);
		loading = false;
		popState();
	}

	/**
	 * Loads a window definition by path, using the prefs cache when enabled.
	 *
	 * @param path path of the window definition
	 */
	public void loadFromPath(String path) {
		app.prefs.Preferences2 prefs;
		// With caching on, the parsed prefs are shared with every other window of this path.
		if (cacheEnabled) {
			if (!cache.containsKey(path)) {
				byte[] buf = app.util.UiPaths.getUiBytes(path);
				app.prefs.Preferences2 loaded = new app.prefs.Preferences2();
				loaded.load(buf);
				cache.put(path, loaded);
			}
			prefs = (app.prefs.Preferences2)cache.get(path);
		} else {
			byte[] buf = app.util.UiPaths.getUiBytes(path);
			prefs = new app.prefs.Preferences2();
			prefs.load(buf);
		}
		loadWindow(prefs);
	}

	public void setBackgroundImage(app.io.AnimatedSprite i) {
		this.background = i;
		notifyChanged();
	}

	@Override
	public boolean onTouchUp(InputEvent event) {
		super.onTouchUp(event);
		handlingInput = false;
		// A reload marked by markPendingReload is delivered on the next release as onChildChanged
		// with this window.
		if (pendingReload) {
			pendingReload = false;
			onChildChanged(this);
		}
		return true;
	}

	public boolean onChildDragMove(String target, Widget targetobj, Bounds bounds) {
		return false;
	}

	public boolean isModal() {
		return false;
	}

	public void setBackground(String path) {
		if (background != null) {
			background.dispose();
		} else {
			background = new app.io.AnimatedSprite();
		}
		// The background sprite is placed at the window's current position.
		background.setX(getX());
		background.setY(getY());
		backgroundPath = path;
		background.load(path);
		setBackgroundImage(background);
	}

	public void onChildDragEnd(String target, Widget targetobj, Bounds bounds) {
	}

	@Override
	public void setEnabled(boolean enabled2) {
		// Enabling also sets visibility, and disabling clears the parent window's covered flag.
		super.setEnabled(enabled2);
		setVisible2(enabled2);
		if (parentWindow != null) {
			if (!enabled2 && parentWindow.isCovered())
				parentWindow.setCovered(false);
		}
	}

	public boolean isOpaque() {
		return false;
	}

	public void setEnabledFlag(boolean enabled2) {
		this.savedFlag = enabled2;
	}

	/** Draws the selection frame and the background image. */
	@Override
	protected void drawBack(app.io.SpriteRenderer gc) {
		super.drawBack(gc);
		if (selected)
			gc.drawImage(adjustX(0), adjustY(0), width, height, bkColor);
		if (background != null)
			layoutDrawAt(gc, 0f, 0f, background, 0, bkLayout);
	}

	@Override
	protected void drawFront(app.io.SpriteRenderer spritebatch) {
		if (borderShown)
			spritebatch.drawRect(adjustX(0), adjustY(0), width, height, borderColor);
		super.drawFront(spritebatch);
	}

	void setCovered(boolean covered) {
		this.covered = covered;
	}

	@Override
	public void applyText() {
		super.applyText();
		int i = 0;
		while (i < getChildren().count()) {
			getChildren().getComponent(i).applyText();
			i++;
		}
		// Only a background whose path contains a global language path is reloaded.
		// setBackground disposes the old sprite before the reload.
		if (Language.containsGlobalPath(backgroundPath)) {
			setBackground(backgroundPath);
		}
	}

	@Override
	protected void onRefresh() {
		// Dispose errors are logged and swallowed so a refresh always completes.
		try {
			if (background != null)
				background.dispose();
		} catch (Exception e) {
			Logger.logError("Window [" + getName() + "] dispose error " + Utils.errorMessage(e), this);
		}
	}

	@Override
	public void setX(float x) {
		super.setX(x);
	}

	@Override
	public void setY(float y) {
		super.setY(y);
	}

	@Override
	public void reset() {
		super.reset();
		// Lays out the children, then disables, which hides the window and clears the parent's
		// covered flag.
		layoutChildren();
		setEnabled(false);
	}
}
