/* Stand-in for androidx.compose.runtime.internal.ComposableLambdaKt: c = rememberComposableLambda. */
package n0;

public final class j_2 {
    private j_2() {
    }

    /**
     * Ignores composer and builds a new lambda on every call, where Compose remembers one.
     */
    public static e_2 c(int key, Object block, f0.q_2 composer) {
        return new e_2(key, block);
    }
}
