/* Stand-in for androidx.compose.material3.RippleKt: a = LocalRippleConfiguration (compile-only). */
package c0;

public final class u0_2 {
    public static final Object a = new Object();

    private u0_2() {
    }
}
