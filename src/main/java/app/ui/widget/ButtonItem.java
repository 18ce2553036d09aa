/*
 * List item whose owner is a new UiComponent, 100 by 50, unselected and bordered, with a generated
 * name; newInstance lets ListItem.copy build another ButtonItem.
 */
package app.ui.widget;

public class ButtonItem extends  ListItem {
    public ButtonItem() {
        UiComponent uiComponent=new UiComponent();
        uiComponent.setSelected(false);
        uiComponent.setBorderShown(true);
        uiComponent.setWidth(100);
        uiComponent.setHeight(50);
        uiComponent.setText("ButtonItem");
        uiComponent.setName(Widget.newUiName());
        this.setOwner(uiComponent);
    }

    protected ListItem newInstance() {
        return new ButtonItem();
    }

}
