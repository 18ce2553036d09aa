/*
 * Scrollable vertical list of ListItem rows, built on Background. Each item's owner widget becomes
 * a child placed at a running offset, so items stack in insertion order. A BoundScroller reads the
 * list's extent through the ScrollValueSource getters and is fed by the touch and drag callbacks.
 * Each update steps the scroller, shifts every owner by the scroll offset and enables only the
 * rows that overlap the visible area. In spot-slide mode the real items are set aside and only the
 * header item is shown.
 */
package app.ui.widget;

import app.io.SpriteRenderer;
import app.queue.ObjectList;
import app.util.Utils;
import app.prefs.Preferences2;
import app.scroll.ScrollPhysics;
import app.scroll.bind.BoundScroller;
import app.scroll.bind.ScrollValueSource;

public abstract class ListBox extends Background implements ScrollValueSource {
    protected ListItem header;
    protected ObjectList items=new ObjectList();
    private ObjectList savedItems=new ObjectList();
    /**
     * Current vertical scroll offset taken from the scroller; update adds it to each item's base
     * offset, and getStartY reports it.
     */
    private float scrollOffset=0;
    private BoundScroller scroller=new BoundScroller();
    /**
     * Index in items of the last child touched, or -1 after a touch that reached no item.
     */
    protected int selectedIndex=0;

    public ListBox() {
        super();
        // The scroller queries this list for its extent through getStartY, getEndY and the related
        // getters.
        scroller.setSource(this);
        scroller.setThresholdY(20);
        scroller.setDecelY(0.1f);
        scroller.setLimitY(5);

        setClipChildren(true);
    }

    /**
     * Matches by widget name rather than by identity, and returns -1 when no item's owner has that
     * name.
     */
    private int indexOfOwner(Widget w) {
        for(int i=0; i<this.items.size(); i++) {
            ListItem item=(ListItem)items.get(i);
            if(Utils.equalsSafe(item.getOwner().getName(), w.getName())) {
                return i;
            }
        }
        return -1;
    }

    public float getStartX(String s, ScrollPhysics scroller) {
        return 0;
    }

    private float offsetAt(int index) {
        // Each item starts where the previous one ends. With heights 50 and 30, the offsets are 0,
        // 50 and 80, and totalHeight is the last offset plus the last height.
        if(items.size()==0 || index==0) {
            return 0;
        }
        else {
            ListItem item=(ListItem)items.get(index-1);
            return item.getOffset()+item.getHeight();
        }
    }

    private float totalHeight() {
        if(items.size()==0) {
            return 0;
        }
        else {
            ListItem item=(ListItem)items.get(items.size()-1);
            return item.getOffset()+item.getHeight();
        }
    }

    public void clearItems() {
        if(this.children!=null) {
            for(int i=0; i<items.size(); i++) {
                this.children.removeComponent(((ListItem)items.get(i)).getOwner(),false);
            }
        }
        items.clear();
    }

    public void addItem(ListItem i) {
        Widget w=i.getOwner();
        w.setWidth(this.getWidth());

        items.add(i);

        // The offset is computed after appending, so the new item stacks directly below the
        // previous last item.
        i.setOffset(offsetAt(items.size()-1));
        w.setY(i.getOffset());

        // The list itself is passed as the delegate for the item's owner.
        this.getChildren().addComponentAfter(i.getOwner(), this);
    }

    public void loadProperties(Preferences2 props, String prefix) {
        super.loadProperties(props, prefix);
        // The header item's widget reads its own properties under the prefix extended by this
        // list's name and "LstItem".
        getHeader().getOwner().loadProperties(props, prefix+getName()+"LstItem");
        getHeader().getOwner().setSubItem(true);
    }

    protected void drawBody(SpriteRenderer sprites) {
        super.drawBody(sprites);
    }

    /**
     * Creates the header lazily through createHeader, which subclasses override to pick the item
     * type.
     */
    protected ListItem getHeader() {
        if(header==null)
            this.createHeader();
        return header;
    }

    protected void onTouchEvent(String s, Widget child,Bounds bounds) {
        scroller.move(bounds.right,bounds.bottom,bounds.left,bounds.top);
    }

    public boolean onTouchDown(InputEvent event) {
        // Cleared before super runs, so unless onChildDown then records a hit row, no item stays
        // selected.
        selectedIndex=-1;
        return super.onTouchDown(event);
    }

    public boolean onChildDown(String s, Widget child, InputEvent event, InputEvent parentEvent) {
        super.onChildDown(s,child,event,parentEvent);
        selectedIndex=indexOfOwner(child);
        return false;
    }

    protected boolean onTouchDrag(String s, Widget child,Bounds bounds, float offsetX, float offsetY) {
        return scroller.checkLimits(bounds.left, bounds.top);
    }

    public void setSpotSlide(boolean v) {
        // The root's state is saved and the root is disabled while the items are swapped, then its
        // state is restored at the end.
        this.getRoot().pushState();
        this.getRoot().setEnabledFlag(false);
        super.setSpotSlide(v);
        if(v) {
            // Turning the mode on sets the current items aside and shows the header alone; turning
            // it off restores them in their old order.
            savedItems.clear();
            for(int i=0; i<items.size(); i++) {
                savedItems.add(items.get(i));
            }
            this.clearItems();
            this.addItem(header);
        }
        else {
            this.clearItems();
            for(int i=0; i<savedItems.size(); i++) {
                this.addItem((ListItem)savedItems.get(i));
            }
            savedItems.clear();
        }
        this.getRoot().popState();
    }

    public float getStartY(String s, ScrollPhysics scroller) {
        return scrollOffset;
    }
    public float getEndX(String s, ScrollPhysics scroller) {
        return this.getWidth();
    }
    public float getEndY(String s, ScrollPhysics scroller) {
        return totalHeight();
    }

    protected void drawFront(SpriteRenderer sprites) {
        if(this.isBorderShown()) {
            sprites.drawRect(adjustX(0), adjustY(0), this.getWidth(), this.getHeight(), borderColor);
        }
        super.drawFront(sprites);
    }

    protected void drawBack(SpriteRenderer sprites) {
        if(this.isSelected()) {
            sprites.drawImage(adjustX(0), adjustY(0), this.getWidth(), this.getHeight(), bkColor);
        }
        super.drawBack(sprites);
    }

    protected void onDragEvent(String s, Widget child,Bounds bounds) {
        scroller.restoreOverflow(bounds.right,bounds.bottom);
    }

    public boolean onChildPress(String s, Widget child, InputEvent event, InputEvent last) {
        super.onChildPress(s, child, event, last);
        return false;
    }

    protected void createHeader() {
        header=new ButtonItem();
        header.getOwner().setHeight(50);
        header.getOwner().setSubItem(true);
    }

    public void setWidth(float width) {
        super.setWidth(width);
        // Creating the header here keeps its width in step even before getHeader is first called.
        if(header==null)
            this.createHeader();
        header.getOwner().setWidth(width);
        for(int i=0; i<items.size(); i++) {
            ((ListItem)items.get(i)).getOwner().setWidth(width);
        }
    }

    public void update() {
        // The scroll range follows the content height. With totalHeight 300 and height 200, the
        // bounds become 0, -100, 1000 and 400.
        scroller.setBounds(0, this.totalHeight()*-1+this.getHeight(), 1000, this.totalHeight()*2-this.height);
        super.update();
        scroller.step();
        scrollOffset=scroller.getOffsetY(); // Scroll
        
        // Each owner is moved to its base offset plus scrollOffset, then enabled only if it
        // overlaps the list's area.
        for(int i=0; i<items.size(); i++) {
            ((ListItem)items.get(i)).getOwner().setY(((ListItem)items.get(i)).getOffset()+scrollOffset); // Scroll
            Widget owner=((ListItem)items.get(i)).getOwner();
            // A row lying wholly above or below the visible band is disabled. With adjustY(0) at
            // 100 and height 200, a row at y 40 with height 50 ends at 90 and is disabled; a row
            // at 120 stays enabled.
            if(owner.getY()+owner.getHeight()<adjustY(0) || owner.getY()>adjustY(0)+height) {
                owner.setEnabled(false);
            }
            else {
                owner.setEnabled(true);
            }
        }
    }

    public ObjectList collectChildren() {
        // In spot-slide mode the header row is removed while super collects the children, then
        // added back.
        if(this.spotSlide) {
            clearItems();
        }
        ObjectList result=super.collectChildren();
        if(this.spotSlide) {
            this.addItem(header);
        }
        return result;
    }
}
