/*
 * Callback that ResourceLoader.step uses to report progress and obtain handlers.
 */
package app.cache.loader;

public interface LoadListener {
    void onStep(int index, int total, LoadRequest task);

    RequestHandler createHandler(int type, LoadRequest task);
}
