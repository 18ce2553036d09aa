/*
 * Queues load requests and runs one request per call to step, reporting each to a LoadListener.
 * loadResourceList or enqueue fill the queue in run order, and setListener must be called before
 * step does anything. Picture requests go to CacheLoadHandler, which passes the payload to
 * ResourceRegistry.load; window requests go to WindowPreloadHandler; any other kind gets its
 * handler from the listener's createHandler.
 */
package app.cache.loader;

import app.queue.ObjectList;
import app.util.BlankText;
import app.util.NumberParser;
import app.util.ScriptVariables;
import app.util.Utils;

public class ResourceLoader {
    public static int KIND_PICTURE = 1000;
    public static int KIND_WINDOW = 1001;
    private ObjectList queue;
    private LoadListener listener;
    private boolean finished = false;
    private int position = 0;
    private boolean paused = false;
    private CacheLoadHandler loadHandler = new CacheLoadHandler();
    private WindowPreloadHandler preloadHandler = new WindowPreloadHandler();

    public ResourceLoader() {
        queue = new ObjectList();
    }

    public void loadResourceList() {
        String data = Utils.readText(BlankText.getEmpty() + "ResourceList.txt");
        ScriptVariables vars = new ScriptVariables();
        vars.load(data);
        int count = vars.getInt("count");
        // Each entry i has a type (tp), a file name (fn) and a reload flag (rl)
        for (int i = 0; i < count; i++) {
            String fn = vars.getString("fn" + NumberParser.intToString(i));
            // For i = 3 the keys read are tp3, fn3 and rl3. The file name is passed as both name
            // and payload, so a picture entry's payload is the path string that CacheLoadHandler
            // casts.
            enqueue(vars.getInt("tp" + NumberParser.intToString(i)), fn, fn,
                    vars.getBool("rl" + NumberParser.intToString(i)));
        }
    }

    public void enqueue(int type, String fileName, Object ref, boolean reload) {
        LoadRequest task = new LoadRequest();
        task.set(type, fileName, ref, reload);
        queue.add(task);
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    public int getQueueSize() {
        return queue.size();
    }

    public void step() {
        // Once finished is set, further calls return at once, so requests enqueued later are never
        // run.
        if (listener == null || paused || finished) {
            return;
        }
        // An empty queue has nothing to run and finishes at once.
        if (queue.size() == 0) {
            finished = true;
            return;
        }
        LoadRequest task = (LoadRequest) queue.get(position);
        if (!task.isDone() || task.isReload()) {
            // Built-in handlers for the known kinds, otherwise ask the listener
            RequestHandler handler = null;
            if (task.getKind() == KIND_PICTURE) {
                handler = loadHandler;
            }
            if (task.getKind() == KIND_WINDOW) {
                handler = preloadHandler;
            }
            if (handler == null) {
                handler = listener.createHandler(task.getKind(), task);
            }
            task.setHandler(handler);
            handler.handle(task);
        }
        listener.onStep(position, queue.size(), task);
        // With three requests, calls run positions 0, 1 and 2; the third call sets finished and
        // leaves position on the last index rather than moving past it.
        if (position == queue.size() - 1) {
            finished = true;
        } else {
            position++;
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
