package app.pairing;

/** sess.end{sid, reason, anchor?}; the phone sends it without the anchor. */
public final class SessEnd implements InboundMessage, OutboundMessage {
    public final String sessionId;
    public final String reason;
    public final Anchor anchor;

    public SessEnd(String sessionId, String reason, Anchor anchor) {
        this.sessionId = sessionId;
        this.reason = reason;
        this.anchor = anchor;
    }

    public SessEnd(String sessionId, String reason) {
        this(sessionId, reason, null);
    }
}
