package pairing;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * An observable value, like a MutableStateFlow: setValue stores the value and, when it differs
 * from the old one, tells every listener on the setter's thread.
 */
public final class StateHolder {
    public volatile Object value;
    private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    public StateHolder(Object initial) {
        this.value = initial;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        Object old;
        synchronized (this) {
            old = value;
            value = newValue;
        }
        if (!Objects.equals(old, newValue)) {
            for (Consumer<Object> listener : listeners) {
                listener.accept(newValue);
            }
        }
    }

    public void addListener(Consumer<Object> listener) {
        listeners.add(listener);
    }

    public void removeListener(Consumer<Object> listener) {
        listeners.remove(listener);
    }
}
