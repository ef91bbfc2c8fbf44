/* Stand-in for kotlinx.coroutines.JobSupport (compile-only): e = the parent-handle field updater. */
package a5;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Unlike kotlinx's JobSupport, keeps no job state or children.
 */
public abstract class z0_2 implements s0_2 {
    public static final AtomicReferenceFieldUpdater<z0_2, Object> e =
            AtomicReferenceFieldUpdater.newUpdater(z0_2.class, Object.class, "parentHandle");

    private volatile Object parentHandle;

    @Override
    public g4.g_2 getKey() {
        return r_2.e;
    }

    @Override
    public g4.f_2 o(g4.g_2 key) {
        return key == r_2.e ? this : null;
    }
}
