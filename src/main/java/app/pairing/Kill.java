package app.pairing;

/** kill{}: the server asks the phone to switch assistance off. */
public final class Kill implements InboundMessage {
    public static final Kill INSTANCE = new Kill();

    @Override
    public String toString() {
        return "Kill";
    }
}
