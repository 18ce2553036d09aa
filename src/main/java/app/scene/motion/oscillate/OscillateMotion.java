package app.scene.motion.oscillate;

import app.scene.motion.Motion;

/**
 * OscillateMotion class.
 *
 */
public class OscillateMotion extends Motion {

	private int minValue = 0;
	private int maxValue = 0;
	private int speed = 1;
	/**
	 * Here wrap is 0 and is the default, unlike BounceMotion where 0 is bounce.
	 */
	public static int MODE_WRAP = 0;
	public static int MODE_BOUNCE = 1;
	public static int MODE_CLAMP = 2;
	public static int MODE_STAY = 3;
	private int mode = MODE_WRAP;
	private int tickCount = 0;
	private int tickInterval = 0;
	private boolean paused;
	private int bounceCount = 0;

	/**
	 * Determines if we are above the max value.
	 * 
	 * @param apply
	 *            the value
	 * @return the current state
	 */
	public boolean checkAboveMax(final boolean apply) {
		boolean result = false;
		if (actor.getState() > maxValue) {
			if (apply) {
				actor.setZOrder(maxValue);
			}
			result = true;
		} 
		return result;
	}

	/**
	 * Sets the minimum value.
	 * 
	 * @param minValue
	 *            the value
	 */
	public void setMinValue(final int minValue) {
		this.minValue = minValue;
	}

	/**
	 * Determines if we are below the minimum value.
	 * @param apply the value
	 * @return the current state
	 */
	public boolean checkBelowMin(final boolean apply) {
		boolean result = false;
		if (actor.getState() < minValue) {
			if (apply) {
				actor.setZOrder(minValue);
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
		if (paused) {
			return;
		}

			
		// Unlike BounceMotion there is no speed-zero check, so the period delay counts down even
		// when nothing moves.
		if (!advance()) {
			return;
		}

		tickCount++;
		if (tickCount <= tickInterval) {
			return;
		}
		tickCount = 0;
		// Steps toward the bound in the direction of speed. Once at or past that bound,
		// bounceCount is set to 1 instead of counted. The step is not clamped, so it can end past
		// the bound.
		if (mode == MODE_CLAMP) {
			if (speed < 0) {
				if (isAtMin()) {
					bounceCount = 1;
				} else {
					actor.setZOrder(actor.getState() + speed);
				}
			}
			if (speed > 0) {
				if (isAtMax()) {
					bounceCount = 1;
				} else {
					actor.setZOrder(actor.getState() + speed);
				}
			}

		} else {
			if (mode == MODE_WRAP) {
				// Compares directly instead of through the check methods, so an overshoot jumps
				// straight to the opposite bound. For example, min 0, max 10, state 9 and speed 3
				// give 12, then 0.
				actor.setZOrder(actor.getState() + speed);
				if (actor.getState() < minValue) {
					moveToMax();
					bounceCount++;
				}
				if (actor.getState() > maxValue) {
					moveToMin();
					bounceCount++;
				}
			}
			if (mode == MODE_BOUNCE) {
				// Clamps to the bound and reverses the speed, so the next step moves back inward.
				actor.setZOrder(actor.getState() + speed);
				if (checkBelowMin(true)) {
					bounceCount++;
					reverseSpeed();
				}
				if (checkAboveMax(true)) {
					bounceCount++;
					reverseSpeed();
				}
			}
			if (mode == MODE_STAY) {
				actor.setZOrder(actor.getState() + speed);
				checkBelowMin(true);
				checkAboveMax(true);
			}
		}
	}

	/**
	 * Sets the maximum value.
	 * 
	 * @param maxValue
	 *            the value
	 */
	public void setMaxValue(final int maxValue) {
		this.maxValue = maxValue;
	}

	public void setSpeed(final int speed) {
		this.speed = speed;
	}

	/**
	 * Sets the tick interval.
	 * 
	 * @param interval
	 *            the value
	 */
	public void setTickInterval(final int interval) {
		this.tickInterval = interval;
	}

	/**
	 * Gets the tickCount value.
	 * 
	 * @return the tickCount
	 */
	public int getTickCount() {
		return tickCount;
	}

	/**
	 * Returns the tick interval.
	 * @return the interval
	 */
	public int getTickInterval() {
		return tickInterval;
	}

	/**
	 * Determines if we are at the minimum value.
	 * 
	 * @return true if we are, false otherwise
	 */
	public boolean isAtMin() {
		return actor.getState() <= minValue;
	}

	/**
	 * Determines if we are at the maximum value.
	 * 
	 * @return true if we are, false otherwise
	 */
	public boolean isAtMax() {
		return actor.getState() >= maxValue;
	}

	/**
	 * True once the value has wrapped or bounced at a bound, or reached it in clamp mode.
	 */
	public boolean isFinished() {
		return bounceCount > 0;
	}

	/**
	 * Moves the maximum value.
	 */
	public void moveToMax() {
		actor.setZOrder(maxValue);
	}

	/**
	 * Moves to the minimum value.
	 */
	public void moveToMin() {
		actor.setZOrder(minValue);
	}

	/**
	 * Reverses the speed.
	 */
	public void reverseSpeed() {
		this.speed = -this.speed;
	}
}
