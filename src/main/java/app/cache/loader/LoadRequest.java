package app.cache.loader;

/**
 * One queued load request. Its index holds the request kind, not a queue position.
 */
public class LoadRequest {
    private RequestHandler handler;
    private Object payload;
    private String name;
    /**
     * No method in this class sets this to true.
     */
    private boolean done = false;
    private int index;
    private boolean reload = false;

    public Object getPayload() {
        return payload;
    }

    /**
     * The index receives the kind that ResourceLoader.step compares with KIND_CACHE and KIND_RAW.
     */
    public void set(int index, String name, Object payload, boolean reload) {
        this.index = index;
        this.name = name;
        this.payload = payload;
        this.reload = reload;
    }

    public void setHandler(RequestHandler handler) {
        this.handler = handler;
    }

    public boolean isReload() {
        return reload;
    }

    public boolean isDone() {
        return done;
    }

    public int getIndex() {
        return index;
    }
}
