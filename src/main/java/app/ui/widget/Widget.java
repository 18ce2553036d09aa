/*
 * Base for the UI tree: each widget is an effect sprite that can hold child widgets, background
 * and border colors, a mask sprite and an attached Behavior. Touch input flows downward.
 * onTouchDown, onTouchMove and onTouchUp first offer the event to children from last to first, and
 * only when none handles it does the widget hit-test itself, convert the point with toLocal and
 * forward a callback to its delegate, which defaults to the root Window found by walking up the
 * parents. Setters compare old and new values through the static is...Changed helpers and report
 * to the root through notifyChanged, or through refreshRoot for position and size changes made
 * while the root is handling input. Drag state is built in updateDrag, counted in update and
 * finished in onTouchUp, while prepare and drawOverlay bracket drawing with a transform whenever
 * hasClip holds.
 */
package app.ui.widget;

import app.geom.Point;
import app.io.AnimatedSprite;
import app.io.ArgbColor;
import app.io.SpriteRenderer;
import app.lang.Language;
import app.log.Logger;
import app.prefs.Preferences2;
import app.queue.ObjectList;
import app.scene.Actor;
import app.scene.EffectSprite;
import app.util.NumberParser;
import app.util.Utils;

public abstract class Widget extends EffectSprite {
   /**
    * Incremented by every Widget constructor and never decremented; newUiName turns it into
    * default names.
    */
   private static int instanceCount2 = 0;
   /**
    * Type codes returned through getDefaultType. TYPE_ROOT marks the Window that getRoot stops at,
    * and a TYPE_GROUP widget gets no touch callbacks of its own and is skipped by getParentUi.
    */
   public static int TYPE_ROOT = 0;
   public static int TYPE_BUTTON = 1;
   public static int TYPE_LABEL = 2;
   public static int TYPE_TEXT = 3;
   public static int TYPE_GROUP = 4;
   public static int TYPE_IMAGE = 5;
   public static int TYPE_STATUS_BUTTON = 6;
   public static int TYPE_CHECK_BUTTON = 7;
   public static int TYPE_RADIO_BUTTON = 8;
   public static int TYPE_LIST = 9;
   public static int TYPE_PANEL = 10;
   public static int TYPE_SCROLL = 11;
   public static int TYPE_TAB = 12;
   public static int TYPE_DIALOG = 13;
   public static int TYPE_MENU = 14;
   public static int TYPE_UNKNOWN = 999;
   /**
    * Layout codes understood by layoutDraw. ALIGN_NONE and ALIGN_TOP_LEFT place a sprite
    * identically, and a value outside this set draws nothing.
    */
   public static int ALIGN_NONE = 0;
   public static int ALIGN_SCALE = 1;
   public static int ALIGN_CENTER = 2;
   public static int ALIGN_TOP_CENTER = 3;
   public static int ALIGN_LEFT_CENTER = 4;
   public static int ALIGN_BOTTOM_CENTER = 5;
   public static int ALIGN_RIGHT_CENTER = 6;
   public static int ALIGN_TOP_LEFT = 7;
   public static int ALIGN_TOP_RIGHT = 8;
   public static int ALIGN_BOTTOM_LEFT = 9;
   public static int ALIGN_BOTTOM_RIGHT = 10;
   public static int ALIGN_TILE = 11;
   /**
    * Null until getChildren creates it, so every loop over children checks for null first.
    */
   protected ComponentManager children;
   /**
    * Set by onTouchStart, onTouchEnd and setLastTouch; update reads it from touched children to
    * forward hold callbacks.
    */
   protected InputEvent lastTouch;
   /**
    * Receiver of the forward... callbacks. When null, the first forward call fills it with
    * getRoot(), and that window stays cached until setDelegate replaces it.
    */
   protected Widget delegate;
   /**
    * Behavior attached with setRoot. Its frame is drawn in drawBack, its overlay in drawFront, and
    * it is advanced in update and through update2 in reset.
    */
   private Behavior root;
   protected boolean borderShown = true;
   protected ArgbColor bkColor = new ArgbColor();
   protected ArgbColor borderColor = new ArgbColor();
   protected boolean selected = false;
   protected boolean ignoreEvents = false;
   protected boolean pressed = false;
   /**
    * Event of the last successful onTouchStart. Later moves and ups count only when their action
    * equals this event's action.
    */
   private InputEvent lastHit = new InputEvent();
   /**
    * Bounds from the latest drag step; its anchor is the event that produced it, which the next
    * step uses to compute per-step deltas.
    */
   protected Bounds dragState = null;
   /**
    * First in-bounds move of a possible drag; total drag offsets are measured from it until
    * resetDrag clears it.
    */
   protected InputEvent dragStart = null;
   /**
    * Number of update calls since dragging started, reported as bounds.flags when the drag ends.
    */
   protected int holdTicks = 0;
   protected boolean spotSlide = false;
   /**
    * When set, onTouchMove routes a touched widget's moves through updateDrag, and onTouchUp drops
    * any drag that never started; loaded from the "comSptSlide" key.
    */
   protected boolean clipChildren = false;
   protected boolean dragging = false;
   protected boolean subItem = false;
   /**
    * Group number read from the "comUGroup" key and searched by findByWeight; changing it sends no
    * notification.
    */
   private int weight = 0;
   private boolean hasText = false;
   /**
    * Stored from the "comParentUI" preference and returned by getParentName.
    */
   private String parentName = "";
   /**
    * True while a transform opened by prepare has not yet been closed by drawOverlay.
    */
   private boolean wasInside = false;
   private String maskImage = "";
   private AnimatedSprite maskSprite = null;
   /**
    * Layout code passed to layoutDraw when drawFront draws the mask sprite.
    */
   private int maskLayout;
   /**
    * Set when a press lands inside the widget and cleared by onTouchEnd, resetDrag and resetTouch.
    */
   protected boolean touched;

   /**
    * Each construction bumps the shared counter, so names from newUiName reflect every widget
    * built so far, including this one.
    */
   public Widget() {
      this.maskLayout = ALIGN_NONE;
      this.touched = false;
      ++instanceCount2;
      this.bkColor.setBounds(100, 0, 255, 255);
      this.borderColor.setBounds(255, 200, 200, 200);
   }

   /**
    * Used by the position and size setters while the root is handling input: the root is marked
    * for a pending reload instead of getting onChildChanged immediately.
    */
   private void refreshRoot() {
      Window window = this.getRoot();
      if (window != null && window.isEnabledState()) {
         window.markPendingReload();
      }

   }

   /**
    * False for a detached widget or a disabled root, so callers skip notification in those cases
    * even when the value moved; for example 10 to 10 under an enabled root is also false.
    */
   public static boolean isValueChanged(Window window, float oldValue, float newValue) {
      return window != null && window.isEnabledState() && oldValue != newValue;
   }

   /**
    * Unlike the other helpers this returns true when window is null, but notifyChanged rechecks
    * the root, so a detached widget still sends nothing.
    */
   protected static boolean isColorChanged(Window window, ArgbColor first, ArgbColor second) {
      boolean changed = true;
      if (window != null) {
         if (!window.isEnabledState()) {
            changed = false;
         } else if (first.sameColor(second)) {
            changed = false;
         }
      }

      return changed;
   }

   /**
    * Compares with Utils.equalsSafe and, like the other helpers, needs an enabled root to report a
    * change.
    */
   public static boolean isTextChanged(Window window, String oldText, String newText) {
      return window != null && window.isEnabledState() && !Utils.equalsSafe(oldText, newText);
   }

   public static boolean isFlagChanged(Window window, boolean oldFlag, boolean newFlag) {
      return window != null && window.isEnabledState() && oldFlag != newFlag;
   }

   /**
    * Builds "UI" followed by the current instance count as rendered by NumberParser.intToString,
    * so names follow construction order.
    */
   public static String newUiName() {
      return "UI" + NumberParser.intToString(instanceCount2);
   }

   /**
    * Clears the press flag and every piece of drag state; holdTicks is left as is and is reset to
    * zero when the next drag starts.
    */
   private void resetDrag() {
      this.touched = false;
      this.dragStart = null;
      this.dragState = null;
      this.dragging = false;
   }

   /**
    * Maps a type code to a new widget with default settings: the four list types get a border, and
    * the button types start selected with a caption. Only the thirteen codes tested below
    * construct anything; for any other value, TYPE_ROOT and TYPE_GROUP included, widget is still
    * null when setName is reached.
    */
   public static Widget create(int type) {
      Widget widget = null;
      if (type == TYPE_LIST) {
         widget = new ButtonList();
         widget.setBorderShown(true);
      }

      if (type == TYPE_SCROLL) {
         widget = new RadioList();
         widget.setBorderShown(true);
      }

      if (type == TYPE_PANEL) {
         widget = new CheckList();
         widget.setBorderShown(true);
      }

      if (type == TYPE_TAB) {
         widget = new StatusList();
         widget.setBorderShown(true);
      }

      if (type == TYPE_BUTTON) {
         widget = new UiComponent();
         widget.setSelected(true);
         ((UiComponent)widget).setText("Button");
      }

      if (type == TYPE_LABEL) {
         widget = new Background();
      }

      if (type == TYPE_TEXT) {
         widget = new TextLabel();
      }

      if (type == TYPE_STATUS_BUTTON) {
         widget = new StatusPicture();
         widget.setSelected(true);
         ((StatusPicture)widget).setText("StatusButton");
      }

      if (type == TYPE_RADIO_BUTTON) {
         widget = new TeamToggle();
         widget.setSelected(true);
         ((TeamToggle)widget).setText("RadioButton");
      }

      if (type == TYPE_CHECK_BUTTON) {
         widget = new CheckBox();
         widget.setSelected(true);
         ((CheckBox)widget).setText("CheckButton");
      }

      if (type == TYPE_IMAGE) {
         widget = new ProgressBar();
      }

      if (type == TYPE_DIALOG) {
         widget = new NumberView();
      }

      if (type == TYPE_MENU) {
         widget = new ColorBox();
      }

      // Naming happens after construction, so the name reflects the count including this widget
      // and any widgets its constructor created.
      widget.setName(newUiName());
      return widget;
   }

   public int getWeight() {
      return this.weight;
   }

   /**
    * Reported as a change even when the mask image was already empty.
    */
   public void clearMaskImage() {
      this.maskImage = "";
      this.maskSprite = null;
      this.notifyChanged();
   }

   /**
    * Detached widgets and widgets under a disabled root change silently. Otherwise the root hears
    * about the change through onChildChanged.
    */
   protected void notifyChanged() {
      Window window = this.getRoot();
      if (window != null && window.isEnabledState()) {
         window.onChildChanged(this);
      }

   }

   public String getParentName() {
      return this.parentName;
   }

   public Widget getParentUi() {
      Widget parentUi;
      // A parent that is not a Widget makes a cast throw; the exception is logged and the method
      // returns null.
      try {
         if (this.getParent() == null) {
            parentUi = null;
         } else if (((Widget)this.getParent()).getType() == TYPE_GROUP) {
            // A group is transparent: its own parent is the owning ui.
            parentUi = (Widget)this.getParent().getParent();
         } else {
            parentUi = (Widget)this.getParent();
         }
      } catch (Exception e) {
         Logger.logError("UI" + this.getName() + "'s parent is not a ui" + Utils.errorMessage(e), this);
         parentUi = null;
      }

      return parentUi;
   }

   /**
    * The notification runs after reparenting, so it reaches the root found through the new parent.
    */
   public void setParent(Actor actor) {
      super.setParent(actor);
      this.notifyChanged();
   }

   public void setDelegate(Widget delegate) {
      this.delegate = delegate;
   }

   /**
    * A behavior serves one widget at a time: if it already has a target, that widget's root is
    * cleared before this widget takes the behavior and attach is called.
    */
   public void setRoot(Behavior behavior) {
      if (behavior != null && behavior.getTarget() != null) {
         behavior.getTarget().setRoot((Behavior)null);
      }

      this.root = behavior;
      if (behavior != null) {
         behavior.attach(this);
      }

   }

   /**
    * Reads every "com..." key with the same suffix appended, so several widgets can be stored in
    * one Preferences2. The visible field is written directly and sends no change notification,
    * mask layout is stored after the mask image is loaded, and weight changes only when its key
    * exists.
    */
   public void loadProperties(Preferences2 prefs, String suffix) {
      this.setX((float)prefs.getInt("comX" + suffix));
      this.setY((float)prefs.getInt("comY" + suffix));
      this.setName(prefs.getString("comName" + suffix));
      this.setBorderShown(prefs.getBoolean("comBorder" + suffix));
      this.setWidth((float)prefs.getInt("comWidth" + suffix));
      this.setHeight((float)prefs.getInt("comHeight" + suffix));
      this.visible = prefs.getBoolean("comEnable" + suffix);
      this.setEnabled(prefs.getBoolean("comVisible" + suffix));
      this.borderColor.parseColor(prefs.getString("comBorderColor" + suffix));
      this.bkColor.parseColor(prefs.getString("comBkColor" + suffix));
      this.setSelected(prefs.getBoolean("comShowBkColor" + suffix));
      this.parentName = prefs.getString("comParentUI" + suffix);
      this.setClipping(prefs.getBoolean("comClip" + suffix));
      this.setMaskImage(prefs.getString("comMskImg" + suffix));
      this.maskLayout = prefs.getInt("comMskImgLayout" + suffix);
      this.clipChildren = prefs.getBoolean("comSptSlide" + suffix);
      this.subItem = prefs.getBoolean("comSubItem" + suffix);
      this.ignoreEvents = prefs.getBoolean("comIgnEvt" + suffix);
      this.setRotation((float)prefs.getInt("comAnagle" + suffix));
      this.setPivotX((float)prefs.getInt("comOx" + suffix));
      this.setPivotY((float)prefs.getInt("comOy" + suffix));
      if (prefs.contains("comUGroup" + suffix)) {
         this.setWeight(prefs.getInt("comUGroup" + suffix));
      }

   }

   /**
    * Draws the same behavior frame that drawBack adds after the base background.
    */
   protected void drawRootLayer(SpriteRenderer renderer) {
      if (this.root != null) {
         this.root.drawFrame(renderer);
      }

   }

   /**
    * Places one frame of sprite inside an area of areaWidth by areaHeight at (x, y), with adjustX
    * and adjustY adding the widget position when no clip transform is active. Example with
    * ALIGN_CENTER, an active clip, a 100 by 40 area and a 20 by 10 frame at (0, 0): the origin
    * becomes (40, 15); ALIGN_BOTTOM_RIGHT gives (80, 30).
    */
   protected void layoutDraw(SpriteRenderer renderer, float x, float y, float areaWidth, float areaHeight, AnimatedSprite sprite, int frame, int layout) {
      sprite.setCurrentFrame(frame);
      // Scale is reset on every call so that a scale set for ALIGN_SCALE does not carry over into
      // later draws of the same sprite.
      sprite.setScaleX(1.0F);
      sprite.setScaleY(1.0F);
      if (layout == ALIGN_SCALE) {
         // Stretches the frame to fill the area; a 20-wide frame in a 100-wide area gets a
         // horizontal scale of 5.
         sprite.setScaleX(areaWidth / (float)sprite.getCurrentFrameWidth());
         sprite.setScaleY(areaHeight / (float)sprite.getCurrentFrameHeight());
         sprite.setOriginX(this.adjustX(x) + (sprite.getOriginX() * sprite.getScale() - sprite.getOriginX()));
         sprite.setOriginY(this.adjustY(y) + (sprite.getOriginY() * sprite.getScaleY() - sprite.getOriginY()));
         sprite.draw(renderer);
      } else if (layout == ALIGN_NONE) {
         sprite.setOriginX(this.adjustX(x));
         sprite.setOriginY(this.adjustY(y));
         sprite.draw(renderer);
      } else if (layout == ALIGN_CENTER) {
         sprite.setOriginX(this.adjustX(x) + (areaWidth - (float)sprite.getCurrentFrameWidth()) / 2.0F);
         sprite.setOriginY(this.adjustY(y) + (areaHeight - (float)sprite.getCurrentFrameHeight()) / 2.0F);
         sprite.draw(renderer);
      } else if (layout == ALIGN_LEFT_CENTER) {
         sprite.setOriginX(this.adjustX(x));
         sprite.setOriginY(this.adjustY(y) + (areaHeight - (float)sprite.getCurrentFrameHeight()) / 2.0F);
         sprite.draw(renderer);
      } else if (layout == ALIGN_TOP_CENTER) {
         sprite.setOriginX(this.adjustX(x) + (areaWidth - (float)sprite.getCurrentFrameWidth()) / 2.0F);
         sprite.setOriginY(this.adjustY(y));
         sprite.draw(renderer);
      } else if (layout == ALIGN_RIGHT_CENTER) {
         sprite.setOriginX(this.adjustX(x) + areaWidth - (float)sprite.getCurrentFrameWidth());
         sprite.setOriginY(this.adjustY(y) + (areaHeight - (float)sprite.getCurrentFrameHeight()) / 2.0F);
         sprite.draw(renderer);
      } else if (layout == ALIGN_BOTTOM_CENTER) {
         sprite.setOriginX(this.adjustX(x) + (areaWidth - (float)sprite.getCurrentFrameWidth()) / 2.0F);
         sprite.setOriginY(this.adjustY(y) + areaHeight - (float)sprite.getCurrentFrameHeight());
         sprite.draw(renderer);
      } else if (layout == ALIGN_TOP_LEFT) {
         sprite.setOriginX(this.adjustX(x));
         sprite.setOriginY(this.adjustY(y));
         sprite.draw(renderer);
      } else if (layout == ALIGN_TOP_RIGHT) {
         sprite.setOriginX(this.adjustX(x) + areaWidth - (float)sprite.getCurrentFrameWidth());
         sprite.setOriginY(this.adjustY(y));
         sprite.draw(renderer);
      } else if (layout == ALIGN_BOTTOM_LEFT) {
         sprite.setOriginX(this.adjustX(x));
         sprite.setOriginY(this.adjustY(y) + areaHeight - (float)sprite.getCurrentFrameHeight());
         sprite.draw(renderer);
      } else if (layout == ALIGN_BOTTOM_RIGHT) {
         sprite.setOriginX(this.adjustX(x) + areaWidth - (float)sprite.getCurrentFrameWidth());
         sprite.setOriginY(this.adjustY(y) + areaHeight - (float)sprite.getCurrentFrameHeight());
         sprite.draw(renderer);
      } else if (layout == ALIGN_TILE) {
         // Repeats the frame across the area, column by column.
         float tileX = this.adjustX(x);
         float startY = this.adjustY(y);
         // Both ends get the same offset, so the loop covers exactly the area width. Tiles step by
         // whole frames and the last one may overhang: width 50 with a 20-wide frame puts columns
         // at 0, 20 and 40.
         float endX = this.adjustX(areaWidth);
         float endY = this.adjustY(areaHeight);

         for(; tileX < endX; tileX += (float)sprite.getCurrentFrameWidth()) {
            for(float tileY = startY; tileY < endY; tileY += (float)sprite.getCurrentFrameHeight()) {
               sprite.setOriginX(tileX);
               sprite.setOriginY(tileY);
               sprite.draw(renderer);
            }
         }
      }

   }

   /**
    * Uses the widget's own width and height as the layout area.
    */
   protected void layoutDrawAt(SpriteRenderer renderer, float x, float y, AnimatedSprite sprite, int frame, int layout) {
      this.layoutDraw(renderer, x, y, this.width, this.height, sprite, frame, layout);
   }

   /**
    * Target must be a Widget. The colors are set twice and the copies are set last, so the target
    * ends up with independent color objects. The mask goes through setMaskImage, so the target
    * loads its own sprite. Name and X/Y position are not copied.
    */
   public void copyTo(Object target) {
      Widget widget = (Widget)target;
      widget.setWeight(this.weight);
      widget.setWidth(this.width);
      widget.setHeight(this.height);
      widget.setBorderShown(this.borderShown);
      widget.setVisible(this.visible);
      widget.setRotation(this.getRotation());
      widget.setPivotX(this.getPivotX());
      widget.setPivotY(this.getPivotY());
      widget.setBkColor(this.bkColor);
      widget.setBorderColor(this.borderColor);
      widget.setSelected(this.selected);
      widget.setBkColor(this.bkColor.copy());
      widget.setBorderColor(this.borderColor.copy());
      widget.setMaskImage(this.maskImage);
      widget.setMaskLayout(this.maskLayout);
      widget.setEnabled(this.isEnabled());
      widget.setSpotSlide(this.spotSlide);
      widget.setClipping(this.isClipping());
      widget.setClipChildren(this.clipChildren);
      widget.setSubItem(this.subItem);
   }

   /**
    * The root is looked up before renaming. While attached it always gets onMessage with the new
    * and old names, even when they are equal; onChildChanged is sent only for a real change under
    * an enabled root.
    */
   public void setName(String newName) {
      Window window = this.getRoot();
      String oldName = this.getName();
      super.setName(newName);
      if (window != null) {
         window.onMessage(newName, this, newName, oldName);
      }

      if (isTextChanged(window, oldName, newName)) {
         this.notifyChanged();
      }

   }

   /**
    * Hook called on every drag step after the drag has started, before the root's onChildDragMove.
    */
   protected void onTouchEvent(String name, Widget widget, Bounds bounds) {
   }

   public boolean contains(Point point) {
      return super.contains(point);
   }

   /**
    * Outlines and animations start on this widget and its whole subtree before any hit test. Then
    * children, topmost first, may claim the event, and the first one to return true ends the walk.
    */
   public boolean onTouchDown(InputEvent event) {
      boolean handled = false;
      if (this.isEnabled() && !this.ignoreEvents) {
         this.startOutline(event);
         this.startAnimation(event);
         if (this.children != null) {
            // Topmost children get the event first.
            for(int index = this.children.count() - 1; index >= 0; --index) {
               // Stops the walk if a child's handler has emptied the child list.
               if (this.children.count() == 0) {
                  break;
               }

               if (this.children.getComponent(index).onTouchDown(event)) {
                  handled = true;
                  return handled;
               }
            }
         }

         // onTouchStart runs only when no press is already recorded, and it sets touched and
         // lastHit on a hit. Groups never claim the press themselves.
         if (!this.touched && this.getType() != TYPE_GROUP && this.onTouchStart(event)) {
            InputEvent localEvent = new InputEvent();
            // The forwarded copy carries coordinates converted by toLocal and truncated to int,
            // while the original event is passed along as well.
            Point localPoint = this.toLocal(new Point((float)event.getX(), (float)event.getY()));
            event.copyInto(localEvent);
            localEvent.setX((int)localPoint.x);
            localEvent.setY((int)localPoint.y);
            // The root never forwards to a delegate, so a press on the root itself returns false
            // unless a child handled it.
            if (this.getType() != TYPE_ROOT && this.forwardChildPress(this.getName(), this, localEvent, event)) {
               handled = true;
            }
         }
      }

      return handled;
   }

   /**
    * Default click callback: reached from onTouchUp when the release lies inside the widget.
    * Returning false means not handled; delegates override it.
    */
   public boolean onChildDown(String name, Widget widget, InputEvent localEvent, InputEvent event) {
      return false;
   }

   /**
    * Consulted only after the root declines in updateDrag; returning true starts the drag. The
    * distances are absolute offsets from dragStart.
    */
   protected boolean onDrag(String name, Widget widget, Bounds bounds, float distanceX, float distanceY) {
      return false;
   }

   public void setSpotSlide(boolean spotSlide) {
      this.spotSlide = spotSlide;
   }

   public InputEvent getLastTouch() {
      return this.lastTouch;
   }

   public boolean isTouched() {
      return this.touched;
   }

   /**
    * Creates the list lazily with the root's enabled flag switched off inside a push/pop pair, so
    * building the list sends no change notifications. Needs an attached root, since getRoot() is
    * used without a null check.
    */
   public ComponentManager getChildren() {
      if (this.children == null) {
         this.getRoot().pushState();
         this.getRoot().setEnabledFlag(false);
         this.children = new ComponentManager(this);
         this.getRoot().popState();
      }

      return this.children;
   }

   public boolean isSelected() {
      return this.selected;
   }

   /**
    * A root returns itself and a detached widget returns null. The walk needs every ancestor to be
    * a Widget and the chain to end at a TYPE_ROOT widget before a null parent.
    */
   public Window getRoot() {
      Window window;
      if (this.getType() == TYPE_ROOT) {
         window = (Window)this;
      } else if (this.parent == null) {
         window = null;
      } else {
         Widget ancestor;
         if (((Widget)this.parent).getType() == TYPE_ROOT) {
            window = (Window)this.parent;
         } else {
            // Walk up the parent chain until the root window is reached.
            for(ancestor = (Widget)this.parent; ancestor.getType() != TYPE_ROOT; ancestor = (Widget)ancestor.getParent()) {
            }

            window = (Window)ancestor;
         }
      }

      return window;
   }

   /**
    * Subclasses fix their type by implementing getDefaultType.
    */
   public int getType() {
      return this.getDefaultType();
   }

   protected abstract int getDefaultType();

   public boolean isBorderShown() {
      return this.borderShown;
   }

   /**
    * Clears the press and drag state on this widget and, recursively, on every descendant.
    */
   public void resetTouch() {
      this.touched = false;
      this.resetDrag();
      if (this.children != null) {
         for(int index = 0; index < this.children.count(); ++index) {
            this.children.getComponent(index).resetTouch();
         }
      }

   }

   /**
    * Draws the base background first, then the behavior frame over it.
    */
   protected void drawBack(SpriteRenderer renderer) {
      super.drawBack(renderer);
      if (this.root != null) {
         this.root.drawFrame(renderer);
      }

   }

   /**
    * Called from reset only when the root reports isDisposeAll.
    */
   protected abstract void onRefresh();

   /**
    * Hook called once when a drag ends, with the final bounds, before the root's onChildDragEnd.
    */
   protected void onDragEvent(String name, Widget widget, Bounds bounds) {
   }

   /**
    * Compares against isVisibleInTree rather than the widget's own flag, and notifies after the
    * change is applied.
    */
   public void setVisible(boolean flag) {
      boolean changed = isFlagChanged(this.getRoot(), this.isVisibleInTree(), flag);
      super.setVisible(flag);
      if (changed) {
         this.notifyChanged();
      }

   }

   public boolean contains(float x, float y) {
      return this.contains(new Point(x, y));
   }

   /**
    * A finished drag is reported to this widget and then to the root, with the last step's deltas,
    * the up event as anchor and holdTicks as flags. The whole subtree's touch state is then reset,
    * and children are not offered the event.
    */
   public boolean onTouchUp(InputEvent event) {
      boolean handled = false;
      if (!this.ignoreEvents && this.isEnabled()) {
         if (this.dragging) {
            Bounds bounds = new Bounds();
            bounds.left = this.dragState.left;
            bounds.top = this.dragState.top;
            bounds.right = this.dragState.right;
            bounds.bottom = this.dragState.bottom;
            bounds.anchor = event;
            bounds.flags = this.holdTicks;
            this.onDragEvent(this.name, this, bounds);
            this.getRoot().onChildDragEnd(this.name, this, bounds);
            this.resetTouch();
         } else {
            // Drops a partly built drag that never got accepted, so the next press starts from a
            // fresh dragStart.
            if (this.clipChildren) {
               this.resetDrag();
            }

            this.stopOutline(event);
            this.stopAnimation(event);
            if (this.children != null) {
               for(int index = this.children.count() - 1; index >= 0; --index) {
                  if (this.children.count() == 0) {
                     break;
                  }

                  if (this.children.getComponent(index).onTouchUp(event)) {
                     handled = true;
                     return handled;
                  }
               }
            }

            // onTouchEnd returns true only if this widget had recorded a press, and it clears that
            // press, so each press gets at most one up callback.
            if (event.getAction() == this.lastHit.getAction() && this.getType() != TYPE_GROUP && this.onTouchEnd(event)) {
               InputEvent localEvent = new InputEvent();
               Point localPoint = this.toLocal(new Point((float)event.getX(), (float)event.getY()));
               event.copyInto(localEvent);
               localEvent.setX((int)localPoint.x);
               localEvent.setY((int)localPoint.y);
               boolean released = this.getType() != TYPE_ROOT ? this.forwardChildUp(this.getName(), this, localEvent, event) : false;
               // The down callback also needs the point inside the bounds; the up callback does
               // not.
               boolean clicked = this.contains((float)event.getX(), (float)event.getY()) && this.getType() != TYPE_ROOT ? this.forwardChildDown(this.getName(), this, localEvent, event) : false;
               if (released || clicked) {
                  handled = true;
               }
            }
         }
      }

      return handled;
   }

   /**
    * Default press callback, reached from onTouchDown after a hit; returns false so the event
    * stays unhandled.
    */
   public boolean onChildPress(String name, Widget widget, InputEvent localEvent, InputEvent event) {
      return false;
   }

   /**
    * Closes the transform opened by prepare when clipping applies, otherwise it falls back to the
    * base overlay; wasInside is cleared either way.
    */
   public void drawOverlay(SpriteRenderer renderer) {
      this.wasInside = false;
      if (this.hasClip()) {
         this.transform.end(renderer);
      } else {
         super.drawOverlay(renderer);
      }

   }

   /**
    * The argument order does not matter here because the helper only tests for inequality.
    */
   public void setClipping(boolean clipping) {
      boolean changed = isFlagChanged(this.getRoot(), clipping, this.isClipping());
      super.setClipping(clipping);
      if (changed) {
         this.notifyChanged();
      }

   }

   /**
    * If a touched widget with clipChildren set accepts the event as a drag, children and the
    * widget's own move handling are skipped.
    */
   public boolean onTouchMove(InputEvent event) {
      boolean handled = false;
      if (!this.ignoreEvents && this.isEnabled()) {
         if (this.touched && this.clipChildren && this.updateDrag(event)) {
            handled = true;
         } else {
            // Outlines and animations on the whole subtree are paused before children are offered
            // the move.
            this.pauseOutline(event);
            this.pauseAnimation(event);
            if (this.children != null) {
               for(int index = this.children.count() - 1; index >= 0; --index) {
                  if (this.children.count() == 0) {
                     break;
                  }

                  if (this.children.getComponent(index).onTouchMove(event)) {
                     handled = true;
                     return handled;
                  }
               }
            }

            if (event.getAction() == this.lastHit.getAction() && this.getType() != TYPE_GROUP) {
               // Every move with the matching action is recorded, even outside the bounds; update
               // later reads it to forward holds.
               this.setLastTouch(event);
               // A move outside the bounds is still delivered when this widget was touched, so
               // a press that slides off is still followed.
               if (this.contains((float)event.getX(), (float)event.getY()) || this.isTouched()) {
                  InputEvent localEvent = new InputEvent();
                  Point localPoint = this.toLocal(new Point((float)event.getX(), (float)event.getY()));
                  event.copyInto(localEvent);
                  localEvent.setX((int)localPoint.x);
                  localEvent.setY((int)localPoint.y);
                  if (this.getType() != TYPE_ROOT && this.forwardChildMove(this.getName(), this, localEvent, event)) {
                     handled = true;
                  }
               }
            }
         }
      }

      return handled;
   }

   /**
    * Default release callback, reached from onTouchUp for any release after a recorded press,
    * inside the bounds or not.
    */
   public boolean onChildUp(String name, Widget widget, InputEvent localEvent, InputEvent event) {
      return false;
   }

   /**
    * Starts animations on this widget and recursively on every child.
    */
   public void startAnimation(InputEvent event) {
      super.startAnimation(event);
      if (this.children != null) {
         for(int index = 0; index < this.children.count(); ++index) {
            this.children.getComponent(index).startAnimation(event);
         }
      }

   }

   /**
    * prepare and drawOverlay bracket the widget's drawing with transform begin and end. A
    * transform still open from an earlier prepare is closed first, so begin and end stay paired.
    */
   public void prepare(SpriteRenderer renderer) {
      super.prepare(renderer);
      if (this.hasClip()) {
         if (this.wasInside) {
            this.drawOverlay(renderer);
         }

         this.wasInside = true;
         this.transform.begin(renderer);
      }

   }

   /**
    * Notifies on every call, even when the same sprite is set again.
    */
   public void setMaskSprite(AnimatedSprite maskSprite) {
      this.maskSprite = maskSprite;
      this.notifyChanged();
   }

   /**
    * Disabling clears touch and drag state for the whole subtree, even when the widget was already
    * disabled, so a press in progress does not carry over.
    */
   public void setEnabled(boolean enabled) {
      boolean changed = isFlagChanged(this.getRoot(), this.isEnabled(), enabled);
      super.setEnabled(enabled);
      if (changed) {
         this.notifyChanged();
      }

      if (!enabled) {
         this.resetTouch();
      }

   }

   /**
    * Default move callback, reached from onTouchMove for in-bounds moves or moves after a press.
    */
   public boolean onChildMove(String name, Widget widget, InputEvent localEvent, InputEvent event) {
      return false;
   }

   /**
    * isValueChanged is false for a detached widget, so getRoot() below is only dereferenced when a
    * root exists.
    */
   public void setWidth(float width) {
      boolean changed = isValueChanged(this.getRoot(), this.getWidth(), width);
      super.setWidth(width);
      if (changed) {
         if (!this.getRoot().isHandlingInput()) {
            this.notifyChanged();
         } else {
            this.refreshRoot();
         }
      }

   }

   /**
    * Stops animations on this widget and recursively on every child.
    */
   public void stopAnimation(InputEvent event) {
      super.stopAnimation(event);
      if (this.children != null) {
         for(int index = 0; index < this.children.count(); ++index) {
            this.children.getComponent(index).stopAnimation(event);
         }
      }

   }

   /**
    * Default hold callback, reached from the parent's update while this widget is touched.
    */
   public boolean onChildHold(String name, Widget widget, InputEvent localEvent, InputEvent event) {
      return false;
   }

   /**
    * Same rule as setWidth: immediate notification normally, a pending reload while the root
    * handles input.
    */
   public void setHeight(float height) {
      boolean changed = isValueChanged(this.getRoot(), this.getHeight(), height);
      super.setHeight(height);
      if (changed) {
         if (!this.getRoot().isHandlingInput()) {
            this.notifyChanged();
         } else {
            this.refreshRoot();
         }
      }

   }

   /**
    * Pauses animations on this widget and recursively on every child.
    */
   public void pauseAnimation(InputEvent event) {
      super.pauseAnimation(event);
      if (this.children != null) {
         for(int index = 0; index < this.children.count(); ++index) {
            this.children.getComponent(index).pauseAnimation(event);
         }
      }

   }

   /**
    * Drawing order is children, then behavior overlay, then the mask sprite, then the base. Later
    * items appear on top.
    */
   protected void drawFront(SpriteRenderer renderer) {
      if (this.children != null) {
         this.children.drawAll(renderer);
      }

      if (this.root != null) {
         this.root.paintOverlay(renderer);
      }

      if (this.maskSprite != null) {
         // The mask covers the widget's own width and height from its origin and always uses frame
         // 0.
         this.layoutDrawAt(renderer, 0.0F, 0.0F, this.maskSprite, 0, this.maskLayout);
      }

      super.drawFront(renderer);
   }

   /**
    * The first call caches getRoot() as the delegate, so it needs either a delegate or an attached
    * root.
    */
   protected boolean forwardChildDown(String name, Widget widget, InputEvent localEvent, InputEvent event) {
      if (this.delegate == null) {
         this.delegate = this.getRoot();
      }

      return this.delegate.onChildDown(name, widget, localEvent, event);
   }

   /**
    * Reloads the sprite only when the mask image path contains a global path.
    */
   public void applyText() {
      // Passing the current path back through setMaskImage disposes and reloads the existing
      // sprite object.
      if (Language.containsGlobalPath(this.maskImage)) {
         this.setMaskImage(this.maskImage);
      }

   }

   /**
    * Same rule as setWidth: immediate notification normally, a pending reload while the root
    * handles input.
    */
   public void setX(float x) {
      boolean changed = isValueChanged(this.getRoot(), this.getX(), x);
      super.setX(x);
      if (changed) {
         if (!this.getRoot().isHandlingInput()) {
            this.notifyChanged();
         } else {
            this.refreshRoot();
         }
      }

   }

   /**
    * Starts the outline effect on this widget and recursively on every child.
    */
   public void startOutline(InputEvent event) {
      super.startOutline(event);
      if (this.children != null) {
         for(int index = 0; index < this.children.count(); ++index) {
            this.children.getComponent(index).startOutline(event);
         }
      }

   }

   /**
    * Shares the lazy delegate rule of forwardChildDown.
    */
   protected boolean forwardChildUp(String name, Widget widget, InputEvent localEvent, InputEvent event) {
      if (this.delegate == null) {
         this.delegate = this.getRoot();
      }

      return this.delegate.onChildUp(name, widget, localEvent, event);
   }

   /**
    * Returns false only when the base reports no clip, rotation is 0, both scales are exactly 0
    * and there are no children. For example, the first child added turns it true, which changes
    * how adjustX and adjustY offset drawing.
    */
   public boolean hasClip() {
      boolean clip = true;
      if (!super.hasClip() && this.getRotation() == 0.0F && this.getScaleX() == 0.0F && this.getScaleY() == 0.0F) {
         if (this.children == null) {
            clip = false;
         } else if (this.children.count() == 0) {
            clip = false;
         }
      }

      return clip;
   }

   /**
    * Same rule as setX, applied to the vertical position.
    */
   public void setY(float y) {
      boolean changed = isValueChanged(this.getRoot(), this.getY(), y);
      super.setY(y);
      if (changed) {
         if (!this.getRoot().isHandlingInput()) {
            this.notifyChanged();
         } else {
            this.refreshRoot();
         }
      }

   }

   /**
    * Stops the outline effect on this widget and recursively on every child.
    */
   public void stopOutline(InputEvent event) {
      super.stopOutline(event);
      if (this.children != null) {
         for(int index = 0; index < this.children.count(); ++index) {
            this.children.getComponent(index).stopOutline(event);
         }
      }

   }

   /**
    * Stores the passed object itself rather than a copy, so later changes made to it by the caller
    * appear here without a notification.
    */
   public void setBorderColor(ArgbColor color) {
      boolean changed = isColorChanged(this.getRoot(), this.borderColor, color);
      this.borderColor = color;
      if (changed) {
         this.notifyChanged();
      }

   }

   /**
    * An empty path clears the mask image. Otherwise an existing sprite is disposed and reloaded in
    * place rather than replaced.
    */
   public void setMaskImage(String path) {
      if (Utils.equalsSafe("", path)) {
         this.clearMaskImage();
      } else {
         this.maskImage = path;
         if (this.maskSprite != null) {
            // Reuses the same sprite object, disposing its old frames before load, so any holder
            // of the reference sees the new image.
            this.maskSprite.dispose();
         } else {
            this.maskSprite = new AnimatedSprite();
         }

         this.maskSprite.load(path);
         // Goes through setMaskSprite so the change is always reported.
         this.setMaskSprite(this.maskSprite);
      }

   }

   /**
    * Shares the lazy delegate rule of forwardChildDown.
    */
   protected boolean forwardChildMove(String name, Widget widget, InputEvent localEvent, InputEvent event) {
      if (this.delegate == null) {
         this.delegate = this.getRoot();
      }

      return this.delegate.onChildMove(name, widget, localEvent, event);
   }

   /**
    * holdTicks grows by one per update while a drag is active. Children are then moved, and each
    * touched child's last touch is forwarded as a hold, with the loop stopping at the first child
    * whose hold is accepted.
    */
   public void update() {
      super.update();
      if (this.dragging) {
         ++this.holdTicks;
      }

      if (this.root != null) {
         this.root.update();
      }

      if (this.children != null) {
         this.getChildren().moveAll();

         for(int index = 0; index < this.getChildren().count(); ++index) {
            if (this.getChildren().getComponent(index).isTouched() && index < this.getChildren().count()) {
               InputEvent touch = this.getChildren().getComponent(index).getLastTouch();
               InputEvent localEvent = new InputEvent();
               // The point is converted with this widget's toLocal, not the child's.
               Point localPoint = this.toLocal(new Point((float)touch.getX(), (float)touch.getY()));
               touch.copyInto(localEvent);
               localEvent.setX((int)localPoint.x);
               localEvent.setY((int)localPoint.y);
               if (this.getChildren().getComponent(index).getType() != TYPE_ROOT && this.forwardChildHold(this.getChildren().getComponent(index).getName(), this.getChildren().getComponent(index), localEvent, touch)) {
                  break;
               }
            }
         }
      }

   }

   /**
    * Pauses the outline effect on this widget and recursively on every child.
    */
   public void pauseOutline(InputEvent event) {
      super.pauseOutline(event);
      if (this.children != null) {
         for(int index = 0; index < this.children.count(); ++index) {
            this.children.getComponent(index).pauseOutline(event);
         }
      }

   }

   /**
    * Compares with the current color before replacing it; like setBorderColor it keeps the
    * caller's object, not a copy.
    */
   public void setBkColor(ArgbColor color) {
      if (isColorChanged(this.getRoot(), color, this.bkColor)) {
         this.notifyChanged();
      }

      this.bkColor = color;
   }

   public void setSubItem(boolean subItem) {
      this.subItem = subItem;
   }

   /**
    * Compares with Utils.equalsSafe against the name field.
    */
   public boolean isNamed(String name) {
      return Utils.equalsSafe(name, this.name);
   }

   /**
    * Shares the lazy delegate rule of forwardChildDown.
    */
   protected boolean forwardChildPress(String name, Widget widget, InputEvent localEvent, InputEvent event) {
      if (this.delegate == null) {
         this.delegate = this.getRoot();
      }

      return this.delegate.onChildPress(name, widget, localEvent, event);
   }

   /**
    * Returns the whole subtree in pre-order: each child followed by its own descendants. Children
    * A (holding A1) and B give [A, A1, B].
    */
   public ObjectList collectChildren() {
      ObjectList result = new ObjectList();
      if (this.children != null) {
         for(int index = 0; index < this.children.count(); ++index) {
            result.add(this.children.getComponent(index));
            ObjectList descendants = this.children.getComponent(index).collectChildren();

            for(int descendantIndex = 0; descendantIndex < descendants.size(); ++descendantIndex) {
               result.add((Widget)descendants.get(descendantIndex));
            }
         }
      }

      return result;
   }

   public void setClipChildren(boolean clipChildren) {
      this.clipChildren = clipChildren;
   }

   /**
    * Returns true exactly when a press was recorded, and clears it, so repeated ends for one press
    * report true only once.
    */
   public boolean onTouchEnd(InputEvent event) {
      boolean wasTouched = false;
      this.lastTouch = event;
      this.contains((float)event.getX(), (float)event.getY());
      if (this.visible && !this.isEnabled()) {
      }

      if (this.touched) {
         this.touched = false;
         wasTouched = true;
      }

      return wasTouched;
   }

   /**
    * Shares the lazy delegate rule of forwardChildDown.
    */
   protected boolean forwardChildHold(String name, Widget widget, InputEvent localEvent, InputEvent event) {
      if (this.delegate == null) {
         this.delegate = this.getRoot();
      }

      return this.delegate.onChildHold(name, widget, localEvent, event);
   }

   /**
    * Notifies only for a real change under an enabled root.
    */
   public void setSelected(boolean selected) {
      boolean changed = isFlagChanged(this.getRoot(), selected, this.selected);
      this.selected = selected;
      if (changed) {
         this.notifyChanged();
      }

   }

   /**
    * A hit needs the point inside the bounds and the widget both visible and enabled. A miss
    * leaves any earlier touched state and lastHit unchanged, but lastTouch is always replaced.
    */
   public boolean onTouchStart(InputEvent event) {
      this.lastTouch = event;
      boolean hit = this.contains((float)event.getX(), (float)event.getY());
      if (!this.visible || !this.isEnabled()) {
         hit = false;
      }

      if (hit) {
         this.touched = true;
         this.lastHit = event;
      }

      return hit;
   }

   public void setLastTouch(InputEvent event) {
      this.lastTouch = event;
   }

   /**
    * Notifies before storing and without comparing values; notifyChanged still needs an enabled
    * root to reach anyone.
    */
   public void setBorderShown(boolean shown) {
      this.notifyChanged();
      this.borderShown = shown;
   }

   /**
    * Before a drag starts, only moves inside the bounds count. The first one becomes dragStart,
    * and left and top hold the total offset: start (100, 50) and move (112, 47) give left 12, top
    * -3, with distances 12 and 3. If neither the root nor onDrag accepts, dragStart is kept, so
    * later attempts measure from the same point.
    */
   protected boolean updateDrag(InputEvent event) {
      boolean handled = false;
      if (event.getAction() != this.lastHit.getAction()) {
         handled = false;
      } else {
         Bounds bounds;
         if (!this.dragging) {
            if (this.contains((float)event.getX(), (float)event.getY())) {
               if (this.dragStart == null) {
                  this.dragStart = event;
               }

               bounds = new Bounds();
               bounds.left = (float)event.getX() - (float)this.dragStart.getX();
               bounds.top = (float)event.getY() - (float)this.dragStart.getY();
               bounds.right = bounds.left;
               bounds.bottom = bounds.top;
               bounds.anchor = event;
               this.dragState = bounds;
               // Dragging starts once the root or this widget accepts the movement.
               if (!this.getRoot().onChildDragStart(this.name, this, bounds, Utils.abs(bounds.left), Utils.abs(bounds.top)) && !this.onDrag(this.name, this, bounds, Utils.abs(bounds.left), Utils.abs(bounds.top))) {
                  handled = false;
               } else {
                  this.dragging = true;
                  this.holdTicks = 0;
                  handled = true;
               }
            }
         } else {
            // Once dragging, moves outside the bounds are still tracked. Left and top stay totals
            // from dragStart, while right and bottom are the step since the previous anchor:
            // anchor (112, 47) and move (120, 45) give right 8, bottom -2, left 20, top -5.
            bounds = new Bounds();
            bounds.left = (float)event.getX() - (float)this.dragStart.getX();
            bounds.top = (float)event.getY() - (float)this.dragStart.getY();
            bounds.right = (float)event.getX() - (float)this.dragState.anchor.getX();
            bounds.bottom = (float)event.getY() - (float)this.dragState.anchor.getY();
            bounds.anchor = event;
            this.onTouchEvent(this.name, this, bounds);
            this.getRoot().onChildDragMove(this.name, this, bounds);
            this.dragState = bounds;
            handled = true;
         }
      }

      return handled;
   }

   /**
    * Adds the widget's X only when hasClip is false; with an active clip transform, coordinates
    * pass through unchanged.
    */
   protected float adjustX(float x) {
      return !this.hasClip() ? x + this.getX() : x;
   }

   protected float adjustY(float y) {
      return !this.hasClip() ? y + this.getY() : y;
   }

   /**
    * Releases all children, advances the behavior through update2, and rebuilds through onRefresh
    * only when the root reports isDisposeAll.
    */
   public void reset() {
      if (this.children != null) {
         this.children.releaseAll();
      }

      if (this.root != null) {
         this.root.update2();
      }

      if (this.getRoot() != null && this.getRoot().isDisposeAll()) {
         this.onRefresh();
      }

   }

   public void setWeight(int weight) {
      this.weight = weight;
   }

   /**
    * Notifies on every call, even when the layout is unchanged.
    */
   public void setMaskLayout(int maskLayout) {
      this.maskLayout = maskLayout;
      this.notifyChanged();
   }

   /**
    * Returns matching widgets in pre-order. The recursive result is already filtered, so the
    * second test keeps all of it. Children A (weight 2, holding A1 of weight 2) and B (weight 1)
    * give [A, A1] for weight 2.
    */
   public ObjectList findByWeight(int weight) {
      ObjectList result = new ObjectList();
      if (this.children != null) {
         for(int index = 0; index < this.children.count(); ++index) {
            if (this.children.getComponent(index).getWeight() == weight) {
               result.add(this.children.getComponent(index));
            }

            ObjectList descendants = this.children.getComponent(index).findByWeight(weight);

            for(int descendantIndex = 0; descendantIndex < descendants.size(); ++descendantIndex) {
               if (((Widget)descendants.get(descendantIndex)).getWeight() == weight) {
                  result.add((Widget)descendants.get(descendantIndex));
               }
            }
         }
      }

      return result;
   }
}
