/*
 * Forwards dispatched key events to a Game. KEY_DOWN and KEY_UP ids call onKeyDown or onKeyUp with
 * the Integer stored under "keyCode", and other ids are ignored. setTarget must run before the
 * first event arrives.
 */
package app.input;

import app.events.EventListener;
import app.io.Game;
import app.queue.ObjectMap;

public class KeyEventHandler implements EventListener {
	private Game target;

	@Override
	public void onEvent(int eventId, ObjectMap args) {
		if (eventId == KeyEventSender.KEY_DOWN) {
			Integer keyCode = (Integer)args.get("keyCode");
			target.onKeyDown(keyCode.intValue());
		}
		if (eventId == KeyEventSender.KEY_UP) {
			Integer keyCode = (Integer)args.get("keyCode");
			target.onKeyUp(keyCode.intValue());
		}
	}

	public void setTarget(Game target) {
		this.target = target;
	}
}
