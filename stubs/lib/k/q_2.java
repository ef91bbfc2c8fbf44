/* Stand-in for androidx.collection LongSparseArray's DELETED marker. */
package k;

public final class q_2 {
    public static final Object a = new Object();

    private q_2() {
    }
}
