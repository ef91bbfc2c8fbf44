/* Stand-in for androidx.compose.ui.Alignment (compile-only): a = align(size, space, layoutDirection). */
package t0;

public interface e_2 {
    long a(long size, long space, l2.k_2 layoutDirection);
}
