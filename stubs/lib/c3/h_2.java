/* Stand-in for androidx.emoji2.text.EmojiCompat.ListenerDispatcher (compile-only). */
package c3;

import java.util.List;

public final class h_2 implements Runnable {
    public final List callbacks;
    public final int loadState;
    public final Throwable throwable;

    public h_2(List callbacks, int loadState, Throwable throwable) {
        this.callbacks = callbacks;
        this.loadState = loadState;
        this.throwable = throwable;
    }

    /**
     * Empty: notifies no callbacks, unlike EmojiCompat's dispatcher.
     */
    @Override
    public void run() {
    }
}
