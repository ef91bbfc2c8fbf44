/* Stand-in for a material3 color holder: c = color (compile-only). */
package c0;

public class v0_2 {
    public long c = 16L;
}
