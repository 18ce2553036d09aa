package app.scene.motion;

import app.scene.Actor;

/**
 * An actor state.
 *
 */
public class Motion {

	protected Actor actor;
	protected int elapsed = 0;
	protected int period = 0;
	protected int stepCount = 0;
	
	/**
	 * Returns the elapsed counts.
	 * @return the count
	 */
	public int getElapsed() {
		return elapsed;
	}

	/**
	 * Sets the stay period.
	 * @param period the period
	 */
	public void setPeriod(final int period) {
		this.period = period;
	}

	public void setDelay(final int delay) {
		setPeriod(delay);
	}

	/**
	 * Sets the actor.
	 * @param actor the actor
	 */
	public void setActor(final Actor actor) {
		this.actor = actor;
	}

	/**
	 * Gets the period value.
	 * @return the period
	 */
	public int getPeriod() {
		return period;
	}

	/**
	 * Updates the motion state.
	 */
	public void update() {
		// do nothing
	}
	
	/**
	 * Resets the motion state.
	 */
	public void reset() {
		// do nothing
	}
	
	/**
	 * Finishes the motions state.
	 */
	public void finish() {
		// do nothing
	}

	/**
	 * Increments the elapsed count.
	 * @return true if the period has elapsed, false otherwise
	 */
	protected boolean advance() {
		// Counts up to period and stops there, so after period calls every call returns true. A
		// period of zero or less returns true from the first call, with elapsed left at 0.
		if (elapsed < period) {
			elapsed++;
		}
		return elapsed >= period;
	}
}
