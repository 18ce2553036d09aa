/*
 * Reference-counted slot for one resource; ResourceRegistry checks isUnused after each release to
 * decide whether to dispose it.
 */
package app.cache.registry;

import app.graphics.core.TargetHolder;

public class RegistryEntry {
    public String key;
    private int refCount;
    private TargetHolder resource;
    private boolean disposed;

    public RegistryEntry() {
        refCount = 0;
        resource = null;
        disposed = false;
    }

    public TargetHolder getResource() {
        return resource;
    }

    public void setResource(TargetHolder resource) {
        this.resource = resource;
    }

    public void retain() {
        refCount++;
    }

    public void release() {
        refCount--;
        // Extra releases clamp at zero, so releasing an entry at 0 leaves it at 0 rather than -1.
        if (refCount < 0) {
            refCount = 0;
        }
    }

    public boolean isUnused() {
        return resource != null && !disposed && refCount <= 0;
    }
}
