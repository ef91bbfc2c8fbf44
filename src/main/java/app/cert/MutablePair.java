package app.cert;

/** A mutable pair, also used as a lock (device identity; capture consent state and its result). */
public final class MutablePair {
    public Object first;
    public Object second;

    public MutablePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ')';
    }
}
