/* Stand-in for androidx.compose.runtime.snapshots.StateObjectImpl (compile-only): e = isReadIn(reader). */
package r0;

public abstract class w_2 {
    public boolean e(int reader) {
        return true;
    }
}
