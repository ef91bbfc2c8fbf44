/* Stand-in for kotlin.ExceptionsKt: g = addSuppressed. */
package u5;

public final class g_2 {
    private g_2() {
    }

    public static void g(Throwable target, Throwable exception) {
        if (target != exception) {
            target.addSuppressed(exception);
        }
    }
}
