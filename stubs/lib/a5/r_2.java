/* Stand-in for kotlinx.coroutines.Job.Key holder (compile-only): e = the Job key. */
package a5;

public final class r_2 implements g4.g_2 {
    public static final r_2 e = new r_2();

    private r_2() {
    }
}
