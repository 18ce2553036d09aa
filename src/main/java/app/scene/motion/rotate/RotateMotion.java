package app.scene.motion.rotate;

import app.scene.motion.Motion;
import app.util.Utils;

/**
 * 
 * RotateMotion class.
 */
public class RotateMotion extends Motion {

	private float minAngle = 0f;
	private float maxAngle = 359.0f;
	private float speed = 0;
	private int mode = MODE_WRAP;
	private boolean paused = false;
	private int tickCount = 0;
	private int tickInterval = 0;
	private int bounceCount = 0;
	public static int MODE_WRAP = 0;
	public static int MODE_BOUNCE = 1;
	public static int MODE_CLAMP = 2;
	public static int MODE_STAY = 3;

	/**
	 * Sets the speed.
	 * 
	 * @param value the value
	 */
	public void setSpeed(final float value) {
		speed = value;
	}

	public void setScale(final float value) {
		setSpeed(value);
	}

	/**
	 * Updates the motion state.
	 */
	@Override
	public void update() {
		if (paused) {
			return;
		}
		// Both returns come before advance, so the period delay only counts down while rotating.
		if (speed == 0.0f) {
			return;
		}
		
		if (!advance()) {
			return;
		}

		tickCount++;
		if (tickCount <= tickInterval) {
			return;
		}
		tickCount = 0;
		if (mode == MODE_WRAP) {
			actor.setRotation(actor.getRotation() + speed);

			if (speed > 0.0f) { // if we are moving in the positive direction ...
				if (actor.getRotation() > maxAngle) { // and we exceed the max angle ...
					// Keeps the overshoot. For example, min 0, max 359, rotation 355 and speed 10
					// give 365, then 5.
					actor.setRotation(minAngle + actor.getRotation() - maxAngle - 1);
					bounceCount++;
				}
				
			}
			
			if (speed < 0.0f) { //if we are moving in the negative direction ...
				if (actor.getRotation() < minAngle) { // and we exceed the min angle ...
					// Keeps the overshoot going down. For example, rotation 3 and speed -10 give
					// -7, then 353.
					actor.setRotation(maxAngle - Utils.abs(minAngle - actor.getRotation()) + 1);
					bounceCount++;
				}
			}
				
		}
		
		if (mode == MODE_BOUNCE) {
			actor.setRotation(actor.getRotation() + speed);
								
			if (actor.getRotation() > maxAngle) {
				actor.setRotation(maxAngle);
				speed = -speed;
				bounceCount++;
			}
			
			if (actor.getRotation() < minAngle) {
				actor.setRotation(minAngle);
				speed = -speed;
				bounceCount++;
			}
		}

		if (mode == MODE_CLAMP) {
			// Steps only while inside the bound it heads for, with no clamp after, so the last
			// step may end past it.
			if ((speed < 0) && (actor.getRotation() > minAngle)) { 
				actor.setRotation(actor.getRotation() + speed);
			}
			if ((speed > 0) && (actor.getRotation() < maxAngle)) { 
				actor.setRotation(actor.getRotation() + speed);
			}
			
		}

		if (bounceCount > 1000000) {
			bounceCount = 0;
		}
	}

}
