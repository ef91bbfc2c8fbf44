/*
 * Inbound acknowledgement with no fields, shared through one INSTANCE and printed as DevOk.
 */
package app.pairing;

public final class DevOk implements InboundMessage {
    public static final DevOk INSTANCE = new DevOk();

    @Override
    public final String toString() {
        return "DevOk";
    }
}
