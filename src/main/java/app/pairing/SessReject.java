package app.pairing;

/** sess.reject{sid, reason}: the phone declines a session (e.g. "busy", "switch_off"). */
public final class SessReject implements OutboundMessage {
    public final String sessionId;
    public final String reason;

    public SessReject(String sessionId, String reason) {
        this.sessionId = sessionId;
        this.reason = reason;
    }
}
