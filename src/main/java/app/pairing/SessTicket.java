package app.pairing;

/** sess.ticket{sid, np, fp, exp, sig}: the signed ticket binding a fresh DTLS certificate. */
public final class SessTicket implements OutboundMessage {
    public final String sessionId;
    public final String nonce;
    public final String fingerprint;
    public final long expiresAt;
    public final String signature;

    public SessTicket(String sessionId, String nonce, String fingerprint, long expiresAt, String signature) {
        this.sessionId = sessionId;
        this.nonce = nonce;
        this.fingerprint = fingerprint;
        this.expiresAt = expiresAt;
        this.signature = signature;
    }
}
