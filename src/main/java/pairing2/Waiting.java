/*
 * Immutable event the pairing screen receives while a code is on show. Equality compares all three
 * fields, so two events with the same code and fingerprint but a different expiry count as
 * distinct.
 */
package pairing2;

import java.util.Objects;

/** The code and key fingerprint to show; expiresAtMs is on the SystemClock.elapsedRealtime clock. */
public final class Waiting implements LinkEvent {
    public final String code;
    public final String fingerprint;
    public final long expiresAtMs;

    public Waiting(String code, String fingerprint, long expiresAtMs) {
        this.code = code;
        this.fingerprint = fingerprint;
        this.expiresAtMs = expiresAtMs;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Waiting)) {
            return false;
        }
        Waiting that = (Waiting) other;
        return code.equals(that.code) && fingerprint.equals(that.fingerprint) && expiresAtMs == that.expiresAtMs;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal events always hash alike.
        return Objects.hash(code, fingerprint, expiresAtMs);
    }

    @Override
    public String toString() {
        return "Waiting(code=" + code + ", fingerprint=" + fingerprint + ", expiresAtMs=" + expiresAtMs + ")";
    }
}
