package app.pairing;

/** sess.start{sid, np, fb, assertion, anchor?}: the operator starts the session of a ticket. */
public final class SessStart implements InboundMessage {
    public final String sessionId;
    public final String nonce;
    /** The browser's DTLS certificate fingerprint (fb). */
    public final String fingerprint;
    public final WebAuthnAssertion assertion;
    public final Anchor anchor;

    public SessStart(String sessionId, String nonce, String fingerprint, WebAuthnAssertion assertion, Anchor anchor) {
        this.sessionId = sessionId;
        this.nonce = nonce;
        this.fingerprint = fingerprint;
        this.assertion = assertion;
        this.anchor = anchor;
    }
}
