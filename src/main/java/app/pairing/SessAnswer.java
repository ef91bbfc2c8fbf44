package app.pairing;

/** sess.answer{sid, sdp}: the browser's SDP answer. */
public final class SessAnswer implements InboundMessage {
    public final String sessionId;
    public final String sdp;

    public SessAnswer(String sessionId, String sdp) {
        this.sessionId = sessionId;
        this.sdp = sdp;
    }
}
