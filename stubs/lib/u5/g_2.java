/* Stand-in for kotlin.io.CloseableKt / ExceptionsKt: l = closeFinally, g = addSuppressed. */
package u5;

import java.io.Closeable;
import java.io.IOException;

public final class g_2 {
    private g_2() {
    }

    public static void l(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            g(cause, closeException);
        }
    }

    public static void g(Throwable target, Throwable exception) {
        if (target != exception) {
            target.addSuppressed(exception);
        }
    }
}
