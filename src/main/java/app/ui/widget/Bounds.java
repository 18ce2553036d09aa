/*
 * Plain holder for four edge coordinates, an anchor event and flags.
 */
package app.ui.widget;

public class Bounds {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public InputEvent anchor;
    public int flags=0;
}
