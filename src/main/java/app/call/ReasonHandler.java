package app.call;

import org.webrtc.RtcCertificatePem;

/**
 * Kind 1 (a task): end the current call with the reason and tell the server. Kind 0: the ticket
 * cache's release of a certificate it no longer holds.
 */
public final class ReasonHandler implements Runnable {
    public final CallSession session;
    public final String reason;
    public final int kind;

    public ReasonHandler(CallSession session, String reason, int kind) {
        this.session = session;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            session.sendSignal(reason, true);
        }
    }

    public void release(RtcCertificatePem pem) {
        session.deps.rtc.checkCertificate(pem);
    }
}
