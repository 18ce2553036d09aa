/*
 * Shifts the actor by the fixed deltaX and deltaY whenever FollowBase triggers a step.
 */
package app.scene.motion.follow;

public class OffsetFollow extends FollowBase {

	@Override
	protected void applyOffset() {
			actor.setX(actor.getX() + deltaX);
			actor.setY(actor.getY() + deltaY);
	}
}
