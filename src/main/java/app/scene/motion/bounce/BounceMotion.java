package app.scene.motion.bounce;

import app.scene.motion.Motion;

/**
 * BounceMotion class.
 *
 */
public class BounceMotion extends Motion {
    /**
     * Mode values here differ from the other motions, where 0 means wrap. Pass these constants
     * rather than literal numbers.
     */
    public static int MODE_BOUNCE = 0;
    public static int MODE_WRAP = 1;
    public static int MODE_CLAMP = 2;
    public static int MODE_STAY = 3;
    private int minValue = 0;
    private int maxValue = 255;
    private int speed = 0;
    private boolean paused;

    private int tickCount = 0;
    private int tickInterval = 0;
    private int mode = MODE_BOUNCE;
    private int bounceCount = 0;

    /**
     * Determines if the alpha is above the maximum value.
     * @param apply whether to clamp the alpha to the maximum value
     * @return true if above the maximum, false otherwise
     */
    public boolean checkAboveMax(boolean apply) {
        boolean result = false;
        if (actor.getAlpha() > maxValue) {
            if(apply) {
                actor.setAlpha(maxValue);
            }
            result = true;
        }
        return result;
    }

    /**
     * Sets the speed.
     * @param speed the value
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Determines if the alpha is below the minimum value.
     * @param apply whether to clamp the alpha to the minimum value
     * @return true if below the minimum, false otherwise
     */
    public boolean checkBelowMin(boolean apply) {
        boolean result = false;
        if (actor.getAlpha() < minValue) {
            if (apply) {
                actor.setAlpha(minValue);
            }
            result = true;
        }
        return result;
    }

    /**
     * Updates the motion state.
     */
    @Override
    public void update() {
        // These early returns come before advance, so the period delay does not count down while
        // paused or at speed zero.
        if (paused) {
            return;
        }
        if (speed == 0) {
            return;
        }

        if (!advance()) {
            return;
        }

        tickCount++;
        // With tickInterval N the alpha changes once every N+1 calls. An N of 0 changes it on
        // every call.
        if (tickCount <= tickInterval) {
            return;
        }

        tickCount = 0;
        if (mode == MODE_BOUNCE) {
            // Overshoot is clamped and the direction flipped. For example, alpha 250, speed 10 and
            // max 255 give 255 and speed -10.
            actor.setAlpha(actor.getAlpha() + speed);
            if (checkAboveMax(true)) {
                bounceCount++;
                reverseSpeed();
            }
            if (checkBelowMin(true)) {
                reverseSpeed();
                bounceCount++;
            }
        }
        if (mode == MODE_WRAP) {
            actor.setAlpha(actor.getAlpha() + speed);
            // checkBelowMin clamps first and moveToMax then overwrites it, so an overshoot jumps
            // to the opposite bound and the excess is dropped.
            if (checkBelowMin(true)) {
                moveToMax();
                bounceCount++;
            }
            if (checkAboveMax(true)) {
                moveToMin();
                bounceCount++;
            }
        }
        if (mode == MODE_CLAMP) {
            // Steps only while strictly inside the bound it is heading to, with no clamp after. So
            // alpha 250 plus speed 10 ends at 260 with max 255.
            if ((actor.getAlpha() > minValue) && (speed < 0)) {
                actor.setAlpha(actor.getAlpha() + speed);
            }
            if ((actor.getAlpha() < maxValue) && (speed > 0)) {
                actor.setAlpha(actor.getAlpha() + speed);
            }
        }
        if (mode == MODE_STAY) {
            actor.setAlpha(actor.getAlpha() + speed);
            checkBelowMin(true);
            checkAboveMax(true);
        }
        // Wraps the count back to zero long before it can overflow an int.
        if (bounceCount > 1000000) {
            bounceCount = 0;
        }
    }

    /**
     * Sets the mode.
     * @param mode the value
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the minimum state.
     * @return true if minimum, false otherwise
     */
    public boolean isAtMin() {
        return actor.getAlpha() <= minValue;
    }

    /**
     * Reverses the speed.
     */
    public void reverseSpeed() {
        speed = -speed;
    }

    /**
     * Moves to maximum.
     */
    public void moveToMax() {
        actor.setAlpha(maxValue);
    }

    /**
     * Moves to minimum.
     */
    public void moveToMin() {
        actor.setAlpha(minValue);
    }

}
