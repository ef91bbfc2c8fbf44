/* Stand-in for androidx.compose.runtime.Composer.Companion: a = Empty, compared by identity. */
package f0;

public final class l_2 {
    public static final h_2 a = new h_2();

    private l_2() {
    }
}
