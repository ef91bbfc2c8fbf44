package app.pairing;

/** A decoded message with a missing, extra or badly typed field. */
public final class MalformedMessageException extends ProtocolError {
    public MalformedMessageException() {
        super();
    }
}
