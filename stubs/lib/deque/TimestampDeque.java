/* Stand-in for kotlin.collections.ArrayDeque. */
package deque;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * A double-ended queue that keeps its element count in the public field {@code size}.
 * Elements are kept in insertion order, oldest first.
 */
public final class TimestampDeque extends AbstractCollection<Object> {
    private final ArrayDeque<Object> items = new ArrayDeque<>();

    public int size;

    public void addLast(Object item) {
        items.addLast(item);
        size = items.size();
    }

    @Override
    public boolean add(Object item) {
        addLast(item);
        return true;
    }

    /** Takes out the oldest element; throws NoSuchElementException when empty. */
    public Object removeFirst() {
        Object item = items.removeFirst();
        size = items.size();
        return item;
    }

    @Override
    public void clear() {
        items.clear();
        size = 0;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Iterator<Object> iterator() {
        Iterator<Object> it = items.iterator();
        return new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Object next() {
                return it.next();
            }

            @Override
            public void remove() {
                it.remove();
                size = items.size();
            }
        };
    }
}
