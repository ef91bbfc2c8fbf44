/* Stand-in for kotlin.SynchronizedLazyImpl: getValue() runs the initializer once, under a lock. */
package c4;

public final class j_2 implements d_2 {
    private p4.a_2 initializer;
    private volatile Object value = k_2.a;

    public j_2(p4.a_2 initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        Object v = value;
        if (v != k_2.a) {
            return v;
        }
        synchronized (this) {
            if (value == k_2.a) {
                value = initializer.a();
                initializer = null;
            }
            return value;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != k_2.a;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
