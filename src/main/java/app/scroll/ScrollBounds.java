/*
 * Bounds tests for scrolling: left and top compare the start alone, while right and bottom compare
 * start plus extent against the edge.
 */
package app.scroll;

import app.geom.Rect;

public class ScrollBounds extends Rect { 
  public ScrollBounds() {
    super();
  }
  
  public boolean exceedsUpperBound(float start, float end) {
    return start + end > this.right;
  }
  
  public boolean exceedsLowerBound(float start, float end) {
    return start + end > this.bottom;
  }
  
  public boolean isBeforeStart(float start) {
    return start < this.left;
  }
  
  public boolean isBeforeTop(float y) {
    return y < this.top;
  }
}
