/*
 * A BoundedScroller whose start and end positions all come from a ScrollValueSource, called with
 * this scroller's key and itself; setSource must run before the first step.
 */
package app.scroll.bind;

import app.scroll.BoundedScroller;

public class BoundScroller extends BoundedScroller {
  private ScrollValueSource source;
  
  public BoundScroller() {
    super();
  }
  
  public void setSource(ScrollValueSource source) {
    this.source = source;
  }
  
  @Override
  protected float getStartX() {
    return source.getStartX(key, this);
  }
  @Override
  protected float getStartY() {
    return source.getStartY(key, this);
  }
  @Override
  protected float getEndX() {
    return source.getEndX(key, this);
  }
  @Override
  protected float getEndY() {
    return source.getEndY(key, this);
  }
}
