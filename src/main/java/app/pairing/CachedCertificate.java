package app.pairing;

import org.webrtc.RtcCertificatePem;

/** A ticket issued on sess.prepare, with the DTLS certificate it binds. */
public final class CachedCertificate {
    public final String sessionId;
    public final String nonce;
    public final String fingerprint;
    /** Deadline on the server's clock (ms). */
    public final long expiresAt;
    public final String deviceId;
    /** Deadline on the local monotonic clock (ms). */
    public final long localDeadline;
    public boolean used;
    public RtcCertificatePem certificate;

    public CachedCertificate(String sessionId, String nonce, String fingerprint, long expiresAt, String deviceId,
            long localDeadline, RtcCertificatePem certificate) {
        this.sessionId = sessionId;
        this.nonce = nonce;
        this.fingerprint = fingerprint;
        this.expiresAt = expiresAt;
        this.deviceId = deviceId;
        this.localDeadline = localDeadline;
        this.certificate = certificate;
    }
}
