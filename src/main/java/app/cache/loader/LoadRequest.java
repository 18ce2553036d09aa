/*
 * Holds one queued load: its kind, name, payload, handler and the done and reload flags that
 * ResourceLoader.step reads to decide whether to run it.
 */
package app.cache.loader;

/**
 * One queued load request.
 */
public class LoadRequest {
    private RequestHandler handler;
    private Object payload;
    private String name;
    private boolean done = false;
    private int kind;
    private boolean reload = false;

    public Object getPayload() {
        return payload;
    }

    /**
     * ResourceLoader.step compares the kind with KIND_PICTURE and KIND_WINDOW.
     */
    public void set(int kind, String name, Object payload, boolean reload) {
        // set leaves handler and done unchanged; step attaches the handler just before it runs the
        // request.
        this.kind = kind;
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

    public int getKind() {
        return kind;
    }
}
