/*
 * List item whose owner is a new StatusPicture, 100 by 50, unselected and bordered, with a
 * generated name; newInstance returns another StatusItem.
 */
package app.ui.widget;

public class StatusItem extends ListItem {
    public StatusItem() {
        StatusPicture statusPicture=new StatusPicture();
        statusPicture.setSelected(false);
        statusPicture.setBorderShown(true);
        statusPicture.setWidth(100);
        statusPicture.setHeight(50);
        statusPicture.setText("StatusItem");
        statusPicture.setName(Widget.newUiName());
        this.setOwner(statusPicture);
    }

    protected ListItem newInstance() {
        return new StatusItem();
    }

}
