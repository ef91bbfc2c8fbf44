package app.call;

/**
 * Call timers: 5 = the session's hard cap, 6 = no connection in time, 7 = no TURN data in time,
 * 8 = the next stats poll. A timer of a call that is no longer current does nothing.
 */
public final class PeerTask implements Runnable {
    public final CallSession session;
    public final Call call;
    public final int kind;

    public PeerTask(CallSession session, Call call, int kind) {
        this.session = session;
        this.call = call;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (call == session.currentSession) {
            session.onTimer(call, kind);
        }
    }
}
