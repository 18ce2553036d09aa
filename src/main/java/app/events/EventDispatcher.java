/*
 * Defers event delivery: post appends an entry holding id, listener and args, and dispatchAll
 * delivers entries in posting order, then empties the queue. Both lock the queue, so posts from
 * other threads wait while a dispatch runs.
 */
package app.events;

import app.queue.ObjectList;
import app.queue.ObjectMap;

public class EventDispatcher {
	private ObjectList queue = new ObjectList();

	public void dispatchAll() {
		synchronized (queue) {
			for (int i = 0; i < queue.size(); i++) {
				ListenerEntry e = (ListenerEntry)queue.get(i);
				e.listener.onEvent(e.eventId, e.args);
			}
			queue.clear();
		}
	}

	public void post(int eventId, EventListener listener, ObjectMap args) {
		ListenerEntry e = new ListenerEntry();
		e.eventId = eventId;
		e.listener = listener;
		e.args = args;
		synchronized (queue) {
			queue.add(e);
		}
	}

}
