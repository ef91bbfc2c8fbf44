/* Stand-in for androidx.collection.ScatterMapKt.EmptyGroup. */
package k;

public final class k0_2 {
    public static final long[] a = {0x80808080808080FFL, -1L};

    private k0_2() {
    }
}
