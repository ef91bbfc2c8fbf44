/*
 * Carries one ICE candidate for a session in either direction; sdpMid and sdpMLineIndex are
 * optional, so either may be null.
 */
package app.pairing;

/** sess.ice{sid, candidate, sdpMid?, sdpMLineIndex?}, in both directions. */
public final class SessIce implements InboundMessage, OutboundMessage {
    public final String sessionId;
    public final String candidate;
    public final String sdpMid;
    public final Integer sdpMLineIndex;

    public SessIce(String sessionId, String candidate, String sdpMid, Integer sdpMLineIndex) {
        this.sessionId = sessionId;
        this.candidate = candidate;
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
    }
}
