/*
 * Holds an owner widget's child widgets in insertion order and runs update and draw over them.
 * Adding a widget detaches it from any previous parent, then sets its delegate and parent.
 * Removing a widget detaches it and can reset it first. A lookup by name returns the first match,
 * or logs an error and returns null. A failure in one widget's update or draw is logged so the
 * remaining children still run.
 */
package app.ui.widget;

import app.io.SpriteRenderer;
import app.log.Logger;
import app.queue.ObjectList;
import app.util.Utils;

public class ComponentManager {
    private ObjectList components=new ObjectList();
    private Window focus=null;
    private Widget owner;

    public ComponentManager(Widget owner) {
        this.owner=owner;
    }

    public int count() {
        return components.size();
    }

    public Widget getComponent(int index) {
        // An out-of-range index is only logged; the list's get is still called with it.
        if(index<0 || index>components.size()-1) {
            Logger.logError("Get Button out of index in window:"+owner.getRoot().getName(), this);
        }
        return (Widget)components.get(index);
    }

    public Widget getComponentByName(String name) {
        for(int i=0; i<components.size(); i++) {
            if(Utils.equalsSafe(name, ((Widget)components.get(i)).getName())) {
                return (Widget)components.get(i);
            }
        }
        Logger.logError("Can't get Button by name ["+name+"] in window:"+owner.getRoot().getName(), this);
        return null;
    }

    public Widget get(String name) {
        return getComponentByName(name);
    }

    public Widget findChild(String name) {
        return getComponentByName(name);
    }

    public void addComponent(Widget w) {
        // The current focus field is passed on as the delegate reference.
        addComponentAfter(w, this.focus);
    }

    public void addComponentAfter(Widget w, Widget ref) {
        // A widget already held by another manager is removed there first, without a reset, so it
        // sits in only one list.
        if(w.getParentUi()!=null) {
            w.getParentUi().getChildren().removeComponent(w,false);
        }
        components.add(w);

        w.setDelegate(ref);

        w.setParent(owner);
    }

    public void removeComponent(Widget w, boolean recycle) {
        if(recycle) {
            // With recycle set, the widget is reset before it is detached and dropped.
            w.reset();
        }
        w.detach();
        components.remove(w);
    }

    public void drawAll(SpriteRenderer sprites) {
        for(int i=0; i<this.components.size(); i++) {
            try {
                ((Widget)components.get(i)).draw(sprites);
            }
            catch(Exception e) {
                Logger.logError("CComponentManager.draw(): [WindowName:"+owner.getRoot().getName()+"]"+Utils.errorMessage(e), this);
            }
        }
    }

    public void releaseAll() {
        disposeAll();
    }

    public void disposeAll() {
        // Children are reset from last to first, then the list is emptied.
        for(int i=components.size()-1; i>=0; i--) {
            ((Widget)components.get(i)).reset();
        }
        components.clear();
    }

    public void moveAll() {
        for(int i=0; i<components.size(); i++) {
            try {
                if(i<components.size()) {
                    ((Widget)components.get(i)).update();
                }
            }
            catch(Exception e) {
                Logger.logError("CComponentManager.move(): "+Utils.errorMessage(e), this);
            }
        }
    }
}
