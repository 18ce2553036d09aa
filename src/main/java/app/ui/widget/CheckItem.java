/*
 * List item whose owner is a new CheckBox, 100 by 50, unselected and bordered, with a generated
 * name; newInstance returns another CheckItem.
 */
package app.ui.widget;

public class CheckItem extends ListItem {
    public CheckItem() {
        CheckBox cb=new CheckBox();
        cb.setSelected(false);
        cb.setBorderShown(true);
        cb.setWidth(100);
        cb.setHeight(50);
        cb.setText("CheckItem");
        cb.setName(Widget.newUiName());
        this.setOwner(cb);
    }

    protected ListItem newInstance() {
        return new CheckItem();
    }

}
