package app.call;

/** Peer events on the agent thread: 2 = capture stopped (its reason ends the call), 3 = connection state, 4 = text from the data channel. */
public final class SessionTask implements Runnable {
    public final CallSession controller;
    public final CallRef ref;
    public final Object payload;
    public final int kind;

    public SessionTask(CallSession controller, CallRef ref, Object payload, int kind) {
        this.controller = controller;
        this.ref = ref;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (ref.call != controller.currentSession) {
            return;
        }
        switch (kind) {
            case 2:
                controller.sendSignal(((CaptureStopReason) payload).name().toLowerCase(java.util.Locale.ROOT), true);
                break;
            case 3:
                controller.onPeerState(ref.call, (PeerState) payload);
                break;
            default:
                controller.onChannelText(ref.call, (String) payload);
        }
    }
}
