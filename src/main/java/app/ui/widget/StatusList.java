/*
 * List box whose header template is a StatusItem that is 50 high.
 */
package app.ui.widget;

public class StatusList extends ListBox {

    protected void createHeader() {
        header=new StatusItem();
        header.getOwner().setHeight(50);
    }

    protected int getDefaultType() {
        return Widget.TYPE_TAB;
    }

}
