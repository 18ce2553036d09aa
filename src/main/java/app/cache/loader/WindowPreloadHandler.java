/*
 * Turns a load request into a window preload by passing the request's payload string straight to
 * Window.preload, with nothing else done.
 */
package app.cache.loader;

import app.ui.widget.Window;

/**
 * Handler that ResourceLoader uses for KIND_WINDOW requests.
 */
public class WindowPreloadHandler implements RequestHandler {

    @Override
    public void handle(LoadRequest task) {
        // The payload must be a String, or this cast throws ClassCastException.
        Window.preload((String) task.getPayload());
    }
}
