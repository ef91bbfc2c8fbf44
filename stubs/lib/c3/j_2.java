/* Stand-in for androidx.emoji2.text.EmojiCompat (compile-only): a() get, b() loadState; fields lock, callbacks, state, handler. */
package c3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class j_2 {
    private static volatile j_2 instance;

    public final Object a = new ReentrantReadWriteLock();
    public final Collection<Object> b = new ArrayList<>();
    public volatile int c = 3;
    public final android.os.Handler d;

    private j_2(android.os.Handler handler) {
        this.d = handler;
    }

    /**
     * No init here sets instance, so this always throws, unlike EmojiCompat after init.
     */
    public static j_2 a() {
        j_2 current = instance;
        if (current == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return current;
    }

    public int b() {
        return c;
    }
}
