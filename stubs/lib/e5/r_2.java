/* Stand-in for kotlinx.coroutines.flow.internal.SafeCollector (compile-only): h = collect context, n = releaseIntercepted. */
package e5;

import kotlin.coroutines.CoroutineContext;

public final class r_2 implements d5.e_2 {
    public final d5.e_2 collector;
    public final g4.h_2 h;
    public final CoroutineContext collectContext;

    public r_2(d5.e_2 collector, CoroutineContext collectContext) {
        this.collector = collector;
        this.collectContext = collectContext;
        this.h = key -> null;
    }

    @Override
    public Object h(Object value, g4.c_2 continuation) {
        // Forwards directly, skipping SafeCollector's context check, which can throw.
        return collector.h(value, continuation);
    }

    public void n() {
    }
}
