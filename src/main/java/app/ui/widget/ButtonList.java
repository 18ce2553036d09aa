/*
 * List box whose header template is a ButtonItem that is 50 high.
 */
package app.ui.widget;

public class ButtonList extends ListBox {

    protected void createHeader() {
        header=new ButtonItem();
        header.getOwner().setHeight(50);
    }

    protected int getDefaultType() {
        return Widget.TYPE_LIST;
    }
}
