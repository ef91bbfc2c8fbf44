/* Stand-in for a Compose text helper holding a thread-local (read but unused here). */
package b2;

public final class n_2 {
    public static final ThreadLocal a = new ThreadLocal();

    private n_2() {
    }
}
