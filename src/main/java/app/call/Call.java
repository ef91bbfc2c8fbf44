/*
 * Holds one call's fixed identity (session id, nonce, both DTLS fingerprints, device id,
 * certificate, start time) and the mutable state CallSession advances on the agent thread: phase,
 * peer, timers, queued ICE and the encoding ladder.
 */
package app.call;

import java.util.ArrayList;
import java.util.List;

import app.pairing.SessIce;
import org.webrtc.RtcCertificatePem;

/** One authorized call. */
public final class Call {
    public final String sessionId;
    public final String nonce;
    /** This device's DTLS fingerprint, as signed in the ticket. */
    public final String deviceFingerprint;
    /** The browser's DTLS fingerprint (fb): the answer SDP must carry it. */
    public final String fingerprint;
    public final String deviceId;
    public final RtcCertificatePem certificate;
    public final long startedAtMs;
    /**
     * New calls wait for TURN data; createOffer proceeds only from AWAIT_TURN.
     */
    public CallPhase phase = CallPhase.AWAIT_TURN;
    public ScreenSession peer;
    /**
     * Cancelled by sendSignal together with answerTimeout and statsTimer.
     */
    public final List<StatsCallback> timers = new ArrayList<>();
    public StatsCallback answerTimeout;
    public StatsCallback statsTimer;
    public int iceCount;
    public boolean remoteReady;
    /**
     * Drained by onAnswerApplied, which adds each candidate to the peer connection and then clears
     * the list.
     */
    public final List<SessIce> pendingIce = new ArrayList<>();
    public boolean channelOpen;
    public final EncodingLadder ladder = new EncodingLadder();

    public Call(String sessionId, String nonce, String deviceFingerprint, String fingerprint, String deviceId,
            RtcCertificatePem certificate, long startedAtMs) {
        this.sessionId = sessionId;
        this.nonce = nonce;
        this.deviceFingerprint = deviceFingerprint;
        this.fingerprint = fingerprint;
        this.deviceId = deviceId;
        this.certificate = certificate;
        this.startedAtMs = startedAtMs;
    }
}
