/* Stand-in for androidx.collection.MutableIntObjectMap. */
package app.maps;

import java.util.HashMap;

/** A map from an int key (a node id) to a value. */
public final class MutableIntObjectMap {
    private final HashMap<Integer, Object> entries = new HashMap<>();

    public void put(int key, Object value) {
        entries.put(key, value);
    }

    /** The value for the key, or null. */
    public Object get(int key) {
        return entries.get(key);
    }

    public int size() {
        return entries.size();
    }
}
