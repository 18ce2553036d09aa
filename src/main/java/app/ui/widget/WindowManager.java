/*
 * Keeps two window lists. loadedWindows holds every window added and not yet closed;
 * visibleWindows holds the shown ones, ordered from bottom to top. Windows are registered with
 * addWindowNamed, or with pushScreen, which uses an empty name. showWindow and its aliases show or
 * raise a window, and closing by name also drops the window from both lists. moveAll updates every
 * initialized loaded window, and drawAll draws the initialized visible windows from bottom to top.
 * Touch events go only to the topmost visible window, and not at all while that window reports
 * being covered.
 */
package app.ui.widget;

import app.io.Screen;
import app.io.SpriteRenderer;
import app.log.Logger;
import app.queue.ObjectList;
import app.queue.ObjectMap;
import app.util.NumberParser;
import app.util.Utils;

public class WindowManager {
    /**
     * Selects the order used in dispatchEvent; the default, ORDER_BOTTOM_UP, delivers the touch to
     * the current top window before raising the window under the point.
     */
    public static int ORDER_BOTTOM_UP=0;
    public static int ORDER_TOP_DOWN=1;
    private Screen renderer;
    private ObjectList loadedWindows=new ObjectList();
    /**
     * Holds the loaded windows that have been shown; the last entry is the top window, the one
     * that receives touches.
     */
    private ObjectList visibleWindows=new ObjectList();
    private int order=ORDER_BOTTOM_UP;
    private int width;private int height;

    /**
     * Callers must make sure visibleWindows is not empty, because this reads index size()-1. The
     * event is delivered only when isCovered() returns false.
     */
    private void dispatchToTopFocus(InputEvent event) {
        // Dispatch event to top visible window.
        Window win=(Window) visibleWindows.get(visibleWindows.size()-1);
        if(!win.isCovered()) {
            win.onTouchDown(event);
        }
    }

    /**
     * Scans from topmost to bottommost and raises the first window that contains the point and
     * whose isCovered() is false. At most one window moves per event.
     */
    private void dispatchToVisible(InputEvent event) {
        for(int i=visibleWindows.size()-1; i>=0; i--) {
            Window win=(Window) visibleWindows.get(i);
            if(!win.isCovered() && win.contains(event.getX(), event.getY())==true )
            {
                // The hit window is moved to the end of the list. With A, B and C from bottom to
                // top and a touch only on A, the order becomes B, C, A; a hit on C leaves the
                // order unchanged.
                if(i!=visibleWindows.size()-1){
                    visibleWindows.removeAt(i);
                }
                else {
                    break;
                }
                visibleWindows.add(win);
                break;
            }
        }
    }

    private void logWindows() {
        Logger.logMessage("Visible Window Count="+ NumberParser.intToString(visibleWindows.size()), this);
        for(int i=0;i<visibleWindows.size();i++) {
            Logger.logMessage("VisibleWindow"+NumberParser.intToString(i)+" :"+((Window) visibleWindows.get(i)).getName(), this);
        }
        for(int i=0; i<this.loadedWindows.size(); i++) {
            Logger.logMessage("LoadedWindow"+NumberParser.intToString(i)+" :"+((Window) loadedWindows.get(i)).getName(), this);
        }
        Logger.logMessage("Loaded Window Count="+NumberParser.intToString(loadedWindows.size()),this);
    }

    public void updateAll() {
        // Reapplies language text to every loaded window, whether visible or not.
        for(int i=0; i<this.loadedWindows.size(); i++) {
            ((Window) loadedWindows.get(i)).applyText();
        }
    }

    public void dispatchEvent(InputEvent event) {
        if(visibleWindows.size()==0) {return;}
        // Bottom-up order lets the window that was on top take the touch-down before another
        // window is raised; top-down order raises first, so the newly raised window receives it.
        if(order==ORDER_BOTTOM_UP) {
            dispatchToTopFocus(event);
            dispatchToVisible(event);
        }
        else {
            dispatchToVisible(event);
            dispatchToTopFocus(event);
        }
    }

    public void pushScreen(Window window) {
        addWindowNamed("",window);
    }

    public void add(Window window) {
        pushScreen(window);
    }

    public WindowManager(int width,int height) {
        this.width=width;
        this.height=height;
    }

    public void showWindow(Window window,Window parent) {
        if(window==null) {
            Logger.logError("showWindow: window  is null", this);
        }

        if(parent==null) {
            // With no parent the window is attached with the flag false, otherwise with true.
            window.setParentWindow(parent,false);
        }
        else {
            window.setParentWindow(parent,true);
        }
        // A window that is already visible is moved to the top, so it has one entry.
        this.visibleWindows.remove(window);
        this.visibleWindows.add(window);
        // initOnce is called on each show; drawAll and moveAll skip a window until it reports
        // being initialized.
        window.initOnce();
        Logger.logMessage("Show [ window:"+window.getName()+"] instance \u9286\u6031how\u9286", this);
        logWindows();
    }

    public void drawAll(SpriteRenderer sprites) {
        // Windows are drawn in list order, so those nearer the top are painted over those below.
        for(int i=0; i<visibleWindows.size(); i++) {
            try {
                Window win=(Window) visibleWindows.get(i);
                if(win.isInitialized()) {
                    win.draw(sprites);
                }
            }
            catch(Exception e) {
                Logger.logError("CWindowManager.draw :"+Utils.errorMessage(e), this);
            }
        }
    }

    public void setRenderer(Screen renderer) {
        this.renderer=renderer;
    }

    public void closeWindow(String name) {
        closeWindowNamed(name,(ObjectMap)null);
    }

    public void addWindowNamed(String name,Window window) {
        Logger.logMessage("create[ window:"+name+"] instance \u9286\u600created\u9286", this);
        // The window gets this manager as its host before it is listed; it does not become visible
        // until showWindow is called.
        window.setHost(this);
        this.loadedWindows.add(window);
        window.setName(name);
        logWindows();
    }

    /**
     * Searches from the newest window, so when names repeat the most recently added one closes,
     * and only that one. The parent's onChildClosed receives data before the window is reset and
     * dropped from both lists.
     */
    public void closeWindowNamed(String name, ObjectMap data) {
        for(int i=loadedWindows.size()-1; i>=0; i--) {
            Window win=(Window) loadedWindows.get(i);
            if(Utils.equalsSafe(win.getName(), name)) {
                if(win.getParentWindow()!=null) {
                    win.getParentWindow().onChildClosed(win, data);
                }
                win.reset();
                loadedWindows.remove(win);
                visibleWindows.remove(win);
                Logger.logMessage("Window "+name+" \u9286\u6048losed\u9286", this);
                logWindows();
                return;
            }
        }
        // Reached only when no loaded window has the given name; both lists stay unchanged.
        Logger.logError("getWindow: name="+name+"  is null", this);
    }

    public Screen getRenderer() {
        return renderer;
    }

    /**
     * Drags go to the topmost window without any hit test.
     */
    public void dispatchToTop(InputEvent event) {
        if(visibleWindows.size()==0) {return;}
        Window win=(Window)visibleWindows.get(visibleWindows.size()-1);
        if(!win.isCovered()) {
            win.onTouchMove(event);
        }
    }

    public void showScreen(Window window) {
        this.showWindow(window,null);
    }

    public void setScreen(Window window) {
        showScreen(window);
    }

    public void setFocus(Window window) {
        showScreen(window);
    }

    public void showOver(Window window, Window parent) {
        showWindow(window, parent);
    }

    public void moveAll() {
        // Every loaded window updates, including ones not currently visible, as long as it is
        // initialized.
        for(int i=0; i<loadedWindows.size(); i++) {
            try {
                Window win=(Window)loadedWindows.get(i);
                if(win.isInitialized()) {
                    win.update();
                }
            }
            catch(Exception e) {
                Logger.logError("CWindowManager.move :"+Utils.errorMessage(e), this);
            }
        }
    }

    public void dispatchReleaseToTop(InputEvent event) {
        // A touch-up follows the same rule as a drag: it goes to the topmost window with no hit
        // test, and is skipped while that window is covered.
        if(visibleWindows.size()==0) {return;}
        Window win=(Window)visibleWindows.get(visibleWindows.size()-1);
        if(!win.isCovered()) {
            win.onTouchUp(event);
        }
    }

    public void closeScreen(Window window) {
        // Closing goes by name, so if several windows share this name the newest of them closes,
        // and that may not be this window.
        closeWindow(window.getName());
    }

    public void remove(Window window) {
        closeScreen(window);
    }

    public void refreshLoaded() {
        for(int i=0; i<loadedWindows.size(); i++) {
            Window win=(Window) loadedWindows.get(i);
            if(win.isModal()) {
                break;
            }
        }
    }

    public void refreshVisible() {
        for(int i=0; i<loadedWindows.size(); i++) {
            Window win=(Window) loadedWindows.get(i);
            if(win.isOpaque()) {
                break;
            }
        }
    }

    public void clearStack() {
        for(int i=loadedWindows.size()-1; i>=0; i--) {
            // Each loaded window is closed from the newest down, which notifies its parent and
            // resets it; both lists are then emptied.
            closeScreen((Window) loadedWindows.get(i));
        }
        loadedWindows.clear();
        visibleWindows.clear();
    }

    public void clear() {
        clearStack();
    }

    public void refreshTop() {
        for(int i=visibleWindows.size()-1; i>=0; i--) {
            if(!((Window)visibleWindows.get(i)).isCovered() && ((Window)visibleWindows.get(i)).isCloseRequested()) {
                break;
            }
        }
    }
}
