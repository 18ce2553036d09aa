/*
 * Animates the actor's horizontal and vertical scale between a minimum and maximum for each axis.
 * Each axis has its own speed, mode, pause flag and tick counter. Each update first waits out the
 * inherited period through advance, then steps the x axis and the y axis independently, so one
 * axis can wrap while the other bounces. The setters only store values, and the modes act on the
 * actor's current scale, so an actor must be set before update is called.
 */
package app.scene.motion.sweep;

import app.scene.motion.Motion;

/**
 * SweepMotion class.
 *
 */
public class SweepMotion extends Motion {
	/**
	 * Mode codes are compared in update. MODE_STAY has no branch there, so an axis set to it keeps
	 * its scale.
	 */
	public static int MODE_WRAP = 0;
	public static int MODE_BOUNCE = 1;
	public static int MODE_CLAMP = 2;
	public static int MODE_STAY = 3;
	/**
	 * Each flag skips its whole axis in update, including the tick count.
	 */
	private boolean pausedX;
	private boolean pausedY;

    private float minX = 0;
    private float maxX = 1;
    private float speedX = 0;
    private int modeX = MODE_BOUNCE;
    /**
     * Counts updates since the last x step. The axis steps only when the count exceeds
     * tickIntervalX, so an interval of 0 steps on every update and 2 steps on every third.
     */
    private int tickCountX = 0;
    private int tickIntervalX = 0;
    private int bounceCountX = 0;
    private float minY = 0;
    private float maxY = 1;
    private float speedY = 0;
    private int modeY = MODE_BOUNCE;
    private int tickCountY = 0;
    private int tickIntervalY = 0;
    private int bounceCountY = 0;

    /**
     * Sets the speed.
     * @param speedX the x axis value
     * @param speedY the y axis value
     */
    public void setSpeed(float speedX, float speedY) {
        this.speedX = speedX;
        this.speedY = speedY;
    }
    
    /**
     * Sets the minimum values.
     * @param minX the x axis value
     * @param minY the y axis value
     */
    public void setMinimum(float minX, float minY) {
        this.minX = minX;
        this.minY = minY;
    }
    
    /**
     * Sets the maximum values.
     * @param maxX the x axis value
     * @param maxY the y axis value
     */
    public void setMaximum(float maxX, float maxY) {
        this.maxX = maxX;
        this.maxY = maxY;
    }
    
    /**
     * Sets the mode of both axes.
     * @param mode the value
     */
    public void setMode(int mode) {
        this.setModeX(mode);
        this.setModeY(mode);
    }
    
    /**
     * Sets the horizontal mode.
     * @param modeX the x axis value
     */ 
   public void setModeX(int modeX) {
        this.modeX = modeX;
    }
    
     /**
     * Sets the vertical mode.
     * @param modeY the y axis value
     */ 
	public void setModeY(int modeY) {
		this.modeY = modeY;
	}
    
    /**
     * Updates the motion state.
     */
    @Override
    public void update() {
        // Gates both axes: until elapsed reaches the inherited period, neither axis counts ticks
        // or moves. With period 0, every call passes.
        if (!advance()) {
            return;
        }
        if (!pausedX) {
            tickCountX++;
            if (tickCountX > tickIntervalX) {
                tickCountX = 0;
                // Wrap adds the speed, then jumps to the opposite bound when one is crossed and
                // drops the overshoot. With min 0, max 1, speed 0.3 and scale 0.9, the sum 1.2
                // exceeds max, so the scale becomes 0.
                if (modeX == MODE_WRAP) {
                    actor.setScaleX(actor.getScaleX() + speedX);
                    if (actor.getScaleX() > maxX) {
                        actor.setScaleX(minX);
                        bounceCountX++;
                    }
                    if (actor.getScaleX() < minX) {
                        actor.setScaleX(maxX);
                        bounceCountX++;
                    }
                }
                // Bounce pins the scale to the crossed bound and reverses speedX so the next step
                // heads back. Scale 0.9 with speed 0.3 and max 1 becomes 1, with speed -0.3.
                if (modeX == MODE_BOUNCE) {
                    actor.setScaleX(actor.getScaleX() + speedX);
                    if (actor.getScaleX() > maxX) {
                        actor.setScaleX(maxX);
                        speedX = -speedX;
                        bounceCountX++;
                    }
                    if (actor.getScaleX() < minX) {
                        actor.setScaleX(minX);
                        speedX = -speedX;
                        bounceCountX++;
                    }
                }
                // Clamp adds the speed only while the scale is short of the bound it moves toward,
                // then trims any overshoot to that bound. The scale settles exactly on the bound
                // and stays there, with the speed unchanged.
                if (modeX == MODE_CLAMP) {
                    if (speedX > 0) {
                        if (actor.getScaleX() < maxX) {
                            actor.setScaleX(actor.getScaleX() + speedX);
                        }
                        if (actor.getScaleX() > maxX) {
                            actor.setScaleX(maxX);
                        }
                    }
                    if (speedX < 0) {
                        if (actor.getScaleX() > minX) {
                            actor.setScaleX(actor.getScaleX() + speedX);
                        }
                        if (actor.getScaleX() < minX) {
                            actor.setScaleX(minX);
                        }
                    }
                }
            }
        }
        // The y axis repeats the x logic with its own fields, so its timing and direction are
        // independent of x.
        if (!pausedY) {
            tickCountY++;
            if (tickCountY > tickIntervalY) {
                tickCountY = 0;
                if (modeY == MODE_WRAP) {
                    actor.setScaleY(actor.getScaleY() + speedY);
                    if (actor.getScaleY() > maxY) {
                        actor.setScaleY(minY);
                        bounceCountY++;
                    }
                    if (actor.getScaleY() < minY) {
                        actor.setScaleY(maxY);
                        bounceCountY++;
                    }
                }
                if (modeY == MODE_BOUNCE) {
                    actor.setScaleY(actor.getScaleY() + speedY);
                    if (actor.getScaleY() > maxY) {
                        actor.setScaleY(maxY);
                        speedY = -speedY;
                        bounceCountY++;
                    }
                    if (actor.getScaleY() < minY) {
                        actor.setScaleY(minY);
                        speedY = -speedY;
                        bounceCountY++;
                    }
                }
                if (modeY == MODE_CLAMP) {
                    if (speedY > 0) {
                        if (actor.getScaleY() < maxY) {
                            actor.setScaleY(actor.getScaleY() + speedY);
                        }
                        if (actor.getScaleY() > maxY) {
                            actor.setScaleY(maxY);
                        }
                    }
                    if (speedY < 0) {
                        if (actor.getScaleY() > minY) {
                            actor.setScaleY(actor.getScaleY() + speedY);
                        }
                        if (actor.getScaleY() < minY) {
                            actor.setScaleY(minY);
                        }
                    }
                }
            }
        }
    }
}
