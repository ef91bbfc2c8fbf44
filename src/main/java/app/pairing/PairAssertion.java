package app.pairing;

/** pair.assertion{assertion}: the operator's passkey assertion over the pairing challenge. */
public final class PairAssertion implements InboundMessage {
    public final WebAuthnAssertion assertion;

    public PairAssertion(WebAuthnAssertion assertion) {
        this.assertion = assertion;
    }
}
