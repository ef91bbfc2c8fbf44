/* Stand-in for the default keyframe arc mode holder: b = the default (compile-only). */
package n;

public final class u_2 {
    public static final Object b = new Object();

    private u_2() {
    }
}
