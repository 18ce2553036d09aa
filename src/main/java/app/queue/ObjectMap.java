/*
 * Untyped wrapper over a HashMap.
 */
package app.queue;

import java.util.HashMap;
import java.util.Map;

public class ObjectMap {

    private Map map =new HashMap<>();

    /**
     * Returns null for an absent key and also for a key mapped to null, so only containsKey tells
     * the two apart.
     */
    public Object get(Object key) {
        if (containsKey(key)) {
            return map.get(key);
        }
        return null;
    }
    public void clear(){
        map.clear();
    }
    public void remove(Object key) {
        map.remove(key);
    }
    public void put(Object key, Object value) {
        map.put(key, value);
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

}
