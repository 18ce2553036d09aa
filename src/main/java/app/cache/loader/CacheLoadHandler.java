package app.cache.loader;

import app.cache.registry.ResourceRegistry;

/**
 * Handler for KIND_PICTURE requests; the payload string goes to ResourceRegistry.load.
 */
public class CacheLoadHandler implements RequestHandler {

    @Override
    public void handle(LoadRequest task) {
        ResourceRegistry.load((String) task.getPayload());
    }
}
