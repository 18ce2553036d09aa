/*
 * List item whose owner is a new TeamToggle, 100 by 50, unselected and bordered, with a generated
 * name; getRadioComponent returns that owner cast back to TeamToggle.
 */
package app.ui.widget;

public class RadioItem extends ListItem {
    public RadioItem() {
        TeamToggle uiComponent=new TeamToggle();
        uiComponent.setSelected(false);
        uiComponent.setBorderShown(true);
        uiComponent.setWidth(100);
        uiComponent.setHeight(50);
        uiComponent.setText("RadioItem");
        uiComponent.setName(Widget.newUiName());
        this.setOwner(uiComponent);
    }

    protected ListItem newInstance() {
        return new RadioItem();
    }
    
    public TeamToggle getRadioComponent() {
        return (TeamToggle)this.getOwner();
    }
}
