/* Stand-in for androidx.compose.material3.ContentColorKt: a = LocalContentColor (compile-only). */
package c0;

public final class z_2 {
    public static final Object a = new Object();

    private z_2() {
    }
}
