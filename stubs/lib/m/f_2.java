/* Stand-in for the foundation fling defaults: a = platform fling scroll friction. */
package m;

public final class f_2 {
    public static final float a = 0.015f;

    private f_2() {
    }
}
