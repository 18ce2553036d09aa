/*
 * Supplies the start and end positions a scroller needs on each axis, given its key.
 */
package app.scroll.bind;

import app.scroll.ScrollPhysics;

public interface ScrollValueSource {
  public float getStartX(String key, ScrollPhysics scroller);
  public float getStartY(String key, ScrollPhysics scroller);
  public float getEndX(String key, ScrollPhysics scroller);
  public float getEndY(String key, ScrollPhysics scroller);
}
