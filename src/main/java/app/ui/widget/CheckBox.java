/*
 * Two-state status image used as a check box: status 1 means checked and status 0 means unchecked.
 */
package app.ui.widget;

public class CheckBox extends StatusImage {

    public CheckBox() {
        setStatusCount(2);
    }

    /**
     * A copy always starts unchecked, whatever this box's state is; isChecked treats any non-zero
     * status as checked.
     */
    public void copyTo(Object c) {
        super.copyTo(c);

        ((CheckBox)c).setChecked(false);
    }

    protected int getDefaultType() {
        return Widget.TYPE_CHECK_BUTTON;
    }
    
    public void setChecked(boolean v) {
        if(v) {
            setStatusIndex(1);
        }
        else {
            setStatusIndex(0);
        }
    }

    public boolean isChecked() {
        return status!=0;
    }
}
