/*
 * Static cache of loaded textures keyed by resolved path. load creates an entry and its
 * TextureAsset at most once per key, acquire and release count users, and release disposes and
 * clears the resource when autoDispose is on and no users remain.
 */
package app.cache.registry;

import app.graphics.core.TargetHolder;
import app.io.TextureAsset;
import app.queue.ObjectMap;
import app.util.PathResolver;

public class ResourceRegistry {
    private static ObjectMap entries = new ObjectMap();
    public static boolean autoDispose = true;

    /**
     * Only load passes its argument through PathResolver; isLoaded, getResource, acquire and
     * release use the key as given, so callers must pass the resolved form.
     */
    public static boolean isLoaded(String path) {
        if (!entries.containsKey(path)) {
            return false;
        }
        RegistryEntry entry = (RegistryEntry) entries.get(path);
        return entry.getResource() != null;
    }

    public static void load(String fileName) {
        String key = PathResolver.resolve(fileName);
        RegistryEntry entry = (RegistryEntry) entries.get(key);
        if (entry == null) {
            entry = new RegistryEntry();
            entry.setResource(null);
            entries.put(key, entry);
        }
        // An entry that still holds a resource is left as is, so loading the same key twice
        // creates one texture.
        if (entry.getResource() == null) {
            entry.key = key;
            TextureAsset texture = new TextureAsset();
            texture.loadTexture(key);
            entry.setResource(texture);
        }
    }

    public static TargetHolder getResource(String key) {
        return ((RegistryEntry) entries.get(key)).getResource();
    }

    public static void acquire(String key) {
        ((RegistryEntry) entries.get(key)).retain();
    }

    public static void release(String key) {
        RegistryEntry entry = (RegistryEntry) entries.get(key);
        entry.release();
        // While autoDispose is on, an unused resource is disposed and cleared, and a later load
        // brings it back. Otherwise released resources are kept.
        if (autoDispose && entry.isUnused()) {
            entry.getResource().dispose();
            entry.setResource(null);
        }
    }
}
