/*
 * List box whose header template is a CheckItem that is 50 high.
 */
package app.ui.widget;

public class CheckList extends ListBox {

    protected void createHeader() {
        header=new CheckItem();
        header.getOwner().setHeight(50);
    }


    protected int getDefaultType() {
        return Widget.TYPE_PANEL;
    }

}
