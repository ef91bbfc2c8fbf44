/* Stand-in for androidx.compose.runtime.snapshots.SnapshotStateObserver (compile-only). */
package r0;

import java.util.concurrent.atomic.AtomicReference;

public class t_2 {
    public final AtomicReference b = new AtomicReference();
    public p4.c_2 a_3;

    public boolean a() {
        return false;
    }
}
