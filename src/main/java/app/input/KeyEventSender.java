package app.input;

import app.events.EventDispatcher;
import app.events.EventListener;
import app.queue.ObjectMap;

/**
 * Posts key events to one listener through a dispatcher; setup must run before keyDown.
 */
public class KeyEventSender {
	
	public static int KEY_DOWN = 0;
	public static int KEY_UP   = 1;
	
	private EventDispatcher dispatcher;

	private EventListener listener;
	
	/**
	 * Only KEY_DOWN is posted here, with the code boxed under "keyCode".
	 */
	public void keyDown(int keycode) {
		ObjectMap m = new ObjectMap();
		m.put("keyCode", Integer.valueOf(keycode));
		dispatcher.post(KEY_DOWN, listener, m);
	}

	public void setup(EventDispatcher dispatcher, EventListener listener) {
		this.dispatcher = dispatcher;
		this.listener = listener;
	}

}
