/* Stand-in for androidx.compose.runtime.ComposerKt (composeImmediateRuntimeError). */
package f0;

public final class s_2 {
    private s_2() {
    }

    public static void b(String message) {
        // Throws IllegalStateException here, not ComposeRuntimeError.
        throw new IllegalStateException("Compose Runtime internal error. " + message);
    }
}
