/*
 * A mutable touch record. set overwrites every field in one call, and copyInto pushes this event's
 * values into another instance. setX and setY change only the position and leave action, pointer
 * and press as they were.
 */
package app.ui.widget;

/**
 * One touch in design coordinates (top-left origin): the pointer (finger) id, the action (pressing
 * button + 1, ACTION_NONE for a move with no button) and whether the pointer is down.
 */
public class InputEvent {
    public static final int ACTION_NONE = 0;
    private int x;
    private int y;
    private int action = ACTION_NONE;
    private int pointer;
    private boolean press;

    public void set(int x, int y, int action, int pointer, boolean press) {
        this.x = x;
        this.y = y;
        this.action = action;
        this.pointer = pointer;
        this.press = press;
    }

    /**
     * Copies toward the argument: other receives this event's five values, and this event is left
     * unchanged.
     */
    public void copyInto(InputEvent other) {
        other.set(x, y, action, pointer, press);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getPointer() {
        return pointer;
    }

    public int getAction() {
        return action;
    }

    public boolean isPress() {
        return press;
    }
}
