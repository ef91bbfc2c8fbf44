/* Stand-in for androidx.compose.material3.RippleConfiguration: a = color (compile-only). */
package c0;

public class s0_2 {
    public long a = 16L;
}
