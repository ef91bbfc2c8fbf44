package app.pairing;

/** Malformed protocol input: bad JSON text or a message that breaks its schema. */
public class ProtocolError extends RuntimeException {
    public ProtocolError() {
        super(null, null, false, false);
    }

    public ProtocolError(String message) {
        super(message, null, false, false);
    }
}
