package app.call;

import java.security.Provider;
import java.security.SecureRandom;
import java.util.function.Supplier;

import app.function.Callback;

/** Services the call controller and the signalling handler use; the Application fills them. */
public final class SessionDependencies {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Device identity: MutablePair(deviceId String, EcdsaSigner), or null before pairing. */
    public Supplier<Object> identity = () -> null;
    /** Paired-server record (AnchorRegistry: credentials, origin, RP id), or null. */
    public Supplier<Object> pairedServer = () -> null;
    /** Sends one outbound message (OutboundMessage) to the server. */
    public Callback sender = message -> null;
    /** Integer n -> n fresh random bytes. */
    public Callback randomBytes = n -> {
        byte[] bytes = new byte[(Integer) n];
        RANDOM.nextBytes(bytes);
        return bytes;
    };
    /** Certificate fingerprints and the WebRTC factory. */
    public CertificateFingerprint rtc;
    /** Provider for the passkey assertion check. */
    public Provider verifierConfig;
    /** Asks for screen capture (consent, then capture service) or drops it. */
    public Slot captureSlot = on -> {
    };

    public interface Slot {
        void set(boolean on);
    }
}
