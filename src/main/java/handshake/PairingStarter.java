/*
 * Creates a PairingSession with a fresh random code and an expiry read from the shared monotonic
 * clock.
 */
package handshake;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;

import app.session2.SessionState;
import pairing.EcdsaSigner;
import pairing.PairingSession;

/** Starts a pairing attempt: a fresh code valid for PairingSession.LIFETIME_MS on the clock clock. */
public final class PairingStarter {
    /**
     * One shared SecureRandom supplies every pairing code.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private PairingStarter() {
    }

    public static PairingSession create(EcdsaSigner signer, String address, Provider provider) throws GeneralSecurityException {
        // The expiry is in the same clock's milliseconds and must be compared against it; for
        // example, a reading of 5000 gives 5000 + LIFETIME_MS.
        long now = ((Number) SessionState.clock.invoke()).longValue();
        return new PairingSession(signer, PairingSession.newCode(RANDOM), address, provider, now + PairingSession.LIFETIME_MS);
    }
}
