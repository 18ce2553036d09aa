/*
 * One queued event with its id, argument map and receiving listener; only the app.events package
 * can construct it.
 */
package app.events;

import app.queue.ObjectMap;

public class ListenerEntry {
	EventListener listener;
	ObjectMap args;
	int eventId = 0;

	ListenerEntry() {
	}

}
