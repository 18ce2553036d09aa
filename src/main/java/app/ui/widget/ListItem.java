/*
 * Pairs a row widget with its vertical offset inside a list and an optional tag. copy builds a new
 * item through the subclass's newInstance. It then gives that item a fresh widget of the owner's
 * type, filled by copyTo, named with an "item_" prefix and marked as a sub item. This fresh widget
 * replaces the one that newInstance created.
 */
package app.ui.widget;

public abstract class ListItem {
    private Widget owner;
    private float offset;
    public Object tag;

    public ListItem() {
        
    }

    protected abstract ListItem newInstance();

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setOwner(Widget component) {
        this.owner = component;
    }

    public float getOffset() {
        return offset;
    }
    
    public float getHeight() {
        return owner.getHeight();
    }

    public Object clone() {
        return copy();
    }
    
    public Widget getOwner() {
        return owner;
    }
    
    public ListItem copy() {
        ListItem item=newInstance();
        item.setOffset(offset);
        item.tag=tag;
        Widget uiComponent=Widget.create(owner.getType());
        owner.copyTo(uiComponent);
        uiComponent.setName("item_"+ Widget.newUiName());
        item.setOwner(uiComponent);
        uiComponent.setSubItem(true);
        return item;
    }
}
