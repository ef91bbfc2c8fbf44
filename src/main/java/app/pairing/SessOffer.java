package app.pairing;

/** sess.offer{sid, sdp}: the phone's SDP offer. */
public final class SessOffer implements OutboundMessage {
    public final String sessionId;
    public final String sdp;

    public SessOffer(String sessionId, String sdp) {
        this.sessionId = sessionId;
        this.sdp = sdp;
    }
}
