package app.call;

import kotlin.Unit;

import pairing.PairingSession;
import pairing2.LinkController;

/**
 * A posted action with two operands: 2 = the call's data channel opened (controller, ref);
 * 13 = the link starts pairing (link, session); 15 = call a one-argument callback (callback, argument).
 */
public final class CallTask implements Runnable, p4.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                CallRef ref = (CallRef) second;
                CallSession controller = (CallSession) first;
                if (ref.call == controller.currentSession) {
                    controller.onChannelOpen(ref.call);
                }
                break;
            }
            case 13:
                ((LinkController) first).startPairing((PairingSession) second);
                break;
            default:
                ((p4.c_2) first).f(second);
        }
    }

    @Override
    public Object a() {
        run();
        return Unit.INSTANCE;
    }
}
