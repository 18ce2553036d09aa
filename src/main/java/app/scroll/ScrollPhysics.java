/*
 * Models per-axis scroll velocity and offset. step asks the subclass for the start position,
 * applies its deceleration, then adds velocity to get the offset. move and checkLimits set
 * per-axis limit flags that freeze movement on that axis until restoreOverflow clears them.
 */
package app.scroll;

import app.util.Utils;

public abstract class ScrollPhysics {
  protected float offsetX;
  protected float offsetY;
  protected String key;
  protected float thresholdX;
  protected float thresholdY;
  protected float velocityX;
  protected float velocityY;
  protected float decelX;
  protected float decelY;
  protected int limitX;
  protected int limitY;
  protected boolean canMoveX;
  protected boolean canMoveY;
  protected boolean hitLimitX;
  protected boolean hitLimitY;
  
  public ScrollPhysics() {
    super();
    this.key = "";
    // Largest velocity magnitude that move and restoreOverflow let through.
    this.thresholdX = 16f;
    this.thresholdY = 16f;
    this.velocityX = 0f;
    this.velocityY = 0f;
    this.decelX = 0f;
    this.decelY = 0f;
    this.limitX = 1000000;
    this.limitY = 1000000;
    this.canMoveX = true;
    this.canMoveY = true;
    this.hitLimitX = false;
    this.hitLimitY = false;
  }
  
  protected int directionX() {
    // Zero velocity counts as positive, as in sign.
    return this.velocityX < 0f ? -1 : 1;
  }
  
  public void setThresholdY(float thresholdY) {
    this.thresholdY = thresholdY;
  }
  
  public void move(float velocityX, float velocityY, float deltaX, float deltaY) {
    // Once set, the flag stays until restoreOverflow, even if later deltas fall back within the
    // limit.
    if(hitLimitX == false && Utils.abs(deltaX) > limitX) {
      canMoveX = false;
      hitLimitX = true;
    }
    if(hitLimitY == false && Utils.abs(deltaY) > limitY) {
      canMoveY = false;
      hitLimitY = true;
    }
    float nx = velocityX;
    float ny = velocityY;
    // Example: threshold 16 turns 40 into 16 and -40 into -16.
    if(Utils.abs(velocityX) > thresholdX) {
      nx = thresholdX * sign(velocityX);
    }
    if(Utils.abs(velocityY) > thresholdY) {
      ny = thresholdY * sign(velocityY);
    }
    // The capped value is kept only on an axis whose limit was hit; every other axis gets zero.
    nx = hitLimitX ? nx : 0f;
    ny = hitLimitY ? ny : 0f;
    this.velocityX = nx;
    this.velocityY = ny;
  }
  
  public void setLimitY(int limit) {
    this.limitY = limit;
  }
  
  public boolean checkLimits(float x, float y) {
    boolean isOverflow = false;
    // The y test runs only when x is within its limit, so one call flags at most one axis.
    if(Utils.abs(x) > limitX) {
      canMoveX = false;
      hitLimitX = true;
      isOverflow = true;
    }
    else if(Utils.abs(y) > limitY) {
      canMoveY = false;
      hitLimitY = true;
      isOverflow = true;
    }
    return isOverflow;
  }
  
  protected int directionY() {
    return this.velocityY < 0f ? -1 : 1;
  }
  
  public void setDecelY(float decelY) {
    this.decelY = decelY;
  }
  
  public void restoreOverflow(float velocityX, float velocityY) {
    // A velocity under the threshold, or on an axis whose limit was not hit, leaves the current
    // velocity unchanged.
    if(Utils.abs(velocityX) > thresholdX && hitLimitX) {
      this.velocityX = thresholdX * sign(velocityX);
    }
    if(Utils.abs(velocityY) > thresholdY && hitLimitY) {
      this.velocityY = thresholdY * sign(velocityY);
    }
    canMoveX = true;
    canMoveY = true;
    hitLimitX = false;
    hitLimitY = false;
  }
  
  protected int sign(float v) {
    return v < 0f ? -1 : 1;
  }
  
  public void step() {
    float sx = getStartX();
    float sy = getStartY();
    applyDecel();
    // The offset still uses this step's velocity even on a frozen axis, because the zeroing comes
    // afterward.
    this.offsetX = sx + velocityX;
    this.offsetY = sy + velocityY;
    this.velocityX = canMoveX ? this.velocityX : 0f;
    this.velocityY = canMoveY ? this.velocityY : 0f;
  }
  
  protected abstract float getStartX();
  protected abstract float getStartY();
  public float getOffsetY() {
    return this.offsetY;
  }
  protected abstract void applyDecel();
  protected abstract float getEndX();
  protected abstract float getEndY();
}
