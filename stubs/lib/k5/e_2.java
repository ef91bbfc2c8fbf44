/* Stand-in for OkHttp's threadFactory(name, daemon): named threads, optionally daemon. */
package k5;

import java.util.concurrent.ThreadFactory;

public final class e_2 implements ThreadFactory {
    private final String name;
    private final boolean daemon;

    public e_2(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(daemon);
        return thread;
    }
}
