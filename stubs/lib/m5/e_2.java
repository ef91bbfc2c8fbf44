/* Stand-in for okhttp3.internal.concurrent.TaskRunner: static l = INSTANCE; compile-only. */
package m5;

public final class e_2 {
    public static final e_2 l = new e_2();
}
