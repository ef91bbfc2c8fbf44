package app.pairing;

/** sess.prepare{deviceId, sid}: an operator wants a ticket for a session with deviceId. */
public final class SessPrepare implements InboundMessage {
    public final String deviceId;
    public final String sessionId;

    public SessPrepare(String deviceId, String sessionId) {
        this.deviceId = deviceId;
        this.sessionId = sessionId;
    }
}
