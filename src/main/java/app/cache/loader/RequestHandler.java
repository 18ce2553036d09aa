/*
 * Unit of work that ResourceLoader.step runs for one LoadRequest, chosen by kind.
 */
package app.cache.loader;

public interface RequestHandler {
    void handle(LoadRequest task);
}
