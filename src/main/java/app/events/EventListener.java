/*
 * Callback that EventDispatcher.dispatchAll invokes with each queued event's id and arguments.
 */
package app.events;

import app.queue.ObjectMap;

public interface EventListener {
	public void onEvent(int eventId, ObjectMap args);
}
