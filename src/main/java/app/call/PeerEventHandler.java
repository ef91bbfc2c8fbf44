package app.call;

import app.tasks.TaskRunner;

/**
 * Results from WebRTC callback threads for one call, handed to the agent thread. Kind 0: the answer
 * was applied (Boolean); kind 1: the local offer SDP (null on failure); kind 2: a StatsSample.
 * Results for a call that is no longer current are dropped.
 */
public final class PeerEventHandler {
    public final CallSession session;
    public final Call call;
    public final int kind;

    public PeerEventHandler(CallSession session, Call call, int kind) {
        this.session = session;
        this.call = call;
        this.kind = kind;
    }

    public void accept(Object value) {
        TaskRunner.post(() -> {
            if (call != session.currentSession) {
                return;
            }
            switch (kind) {
                case 0:
                    session.onAnswerApplied(call, Boolean.TRUE.equals(value));
                    break;
                case 1:
                    session.onOfferCreated(call, (String) value);
                    break;
                default:
                    session.onStats(call, (StatsSample) value);
            }
        });
    }
}
