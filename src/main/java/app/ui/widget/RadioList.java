/*
 * List box of RadioItem rows that puts every row's toggle into one team named after the list, and
 * renames that team whenever the list is renamed.
 */
package app.ui.widget;

public class RadioList extends ListBox {

    /**
     * Items must be RadioItem instances, otherwise the cast fails.
     */
    private void assignTeam(ListItem item) {
        ((RadioItem)item).getRadioComponent().setTeam("OptTeam_["+this.name+"]");
    }

    public void addItem(ListItem item) {
        super.addItem(item);
        assignTeam(item);
    }

    public void setName(String name) {
        super.setName(name);
        for(int i=0; i<items.size(); i++) {
            assignTeam((ListItem)items.get(i));
        }
    }

    protected void createHeader() {
        header=new RadioItem();
        header.getOwner().setHeight(50);
    }

    protected int getDefaultType() {
        return Widget.TYPE_SCROLL;
    }

}
