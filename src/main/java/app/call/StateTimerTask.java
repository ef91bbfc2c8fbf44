/*
 * Kind 1 re-fits capture to the display and resends the screen message through CallSession; any
 * other kind, not only 2, prunes its ticket cache.
 */
package app.call;

/** Kind 1: the display geometry changed; kind 2: drop lapsed tickets. */
public final class StateTimerTask implements Runnable {
    public final CallSession session;
    public final int kind;

    public StateTimerTask(CallSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            session.onDisplayChanged();
        } else {
            session.tickets.prune();
        }
    }
}
