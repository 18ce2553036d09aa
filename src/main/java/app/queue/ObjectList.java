/*
 * Untyped wrapper over an ArrayList; SpriteRenderer keeps its clip stack in it.
 */
package app.queue;

import java.util.ArrayList;
import java.util.List;

public class ObjectList {

    private List items =new ArrayList<>();

    public Object get(int i) {
        return items.get(i);
    }

    /**
     * remove drops the first equal object, while removeAt drops by index.
     */
    public void remove(Object object) {
        items.remove(object);
    }

    /**
     * Always returns true.
     */
    public boolean add(Object object) {
        items.add(object);
        return true;
    }


    public void clear() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    public void removeAt(int index) {
        items.remove(index);
    }

}
