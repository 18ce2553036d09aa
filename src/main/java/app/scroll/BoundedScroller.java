/*
 * Adds edge clamping to ScrollPhysics. After each step, an offset past any edge of bounds is
 * snapped back to that edge, and the velocity on that axis is zeroed.
 */
package app.scroll;

public abstract class BoundedScroller extends ScrollPhysics {
  protected ScrollBounds bounds;
  
  public BoundedScroller() {
    super();
    this.bounds = new ScrollBounds();
  }
  
  public void setBounds(float left, float top, float right, float bottom) {
    this.bounds.setLeft(left);
    this.bounds.setTop(top);
    this.bounds.setWidth(right);
    this.bounds.setHeight(bottom);
  }
  
  @Override
  public void step() {
    super.step();
    if(bounds.isBeforeStart(offsetX)) {
      velocityX = 0f;
      offsetX = bounds.getLeft();
    }
    // Example: right 500, end 100, offset 450 gives 550 > 500, so the offset becomes 400.
    if(bounds.exceedsUpperBound(offsetX, getEndX())) {
      velocityX = 0f;
      offsetX = bounds.getRight() - getEndX();
    }
    if(bounds.isBeforeTop(offsetY)) {
      velocityY = 0f;
      offsetY = bounds.getTop();
    }  
    if(bounds.exceedsLowerBound(offsetY, getEndY())) {
      velocityY = 0f;
      offsetY = bounds.getBottom() - getEndY();
    }
  }
  
  @Override
  protected void applyDecel() {
    if(velocityY != 0 && canMoveY) {
      // Deceleration pulls velocity toward zero and stops at zero instead of reversing: velocity 5
      // with decel 2 goes 3, 1, then 0.
      float newVelocity = this.velocityY + decelY * directionY() * -1f;
      this.velocityY = sign(newVelocity) != directionY() ? 0f : newVelocity;
    }
    if(velocityX != 0 && canMoveX) {
      float newVelocity = this.velocityX + decelX * directionX() * -1f;
      this.velocityX = sign(newVelocity) != directionX() ? 0f : newVelocity;
    }
  }
}
