/* Stand-in for androidx.collection.MutableIntList: a = content, b = size. */
package k;

public class v_2 {
    public int[] a;
    public int b;

    public v_2(int capacity) {
        // Capacity 0 still allocates one slot, unlike MutableIntList.
        a = new int[Math.max(capacity, 1)];
    }

    /** add. */
    public void a(int value) {
        b(b + 1);
        a[b++] = value;
    }

    /** ensureCapacity. */
    public void b(int capacity) {
        if (a.length < capacity) {
            a = java.util.Arrays.copyOf(a, Math.max(capacity, a.length * 3 / 2));
        }
    }
}
