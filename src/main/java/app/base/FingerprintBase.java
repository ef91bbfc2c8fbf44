package app.base;

import app.pairing.Formats;
import app.pairing.PairingException;
import app.pairing.Validators;

/**
 * Base of the small result families (SDP fingerprint check, anchor check) and holder of the
 * throwing field checks used when a signed text is built.
 */
public abstract class FingerprintBase {
    public FingerprintBase() {
    }

    /** Throws unless s is the unpadded base64url form of exactly n bytes. */
    public static void checkLength(int n, String label, String s) {
        if (!Validators.isDecodedLengthExact(n, s)) {
            throw new PairingException(label + " non valido");
        }
    }

    /** Throws unless fp is 64 lowercase hex digits (a SHA-256 certificate fingerprint). */
    public static void checkFingerprint(String label, String fp) {
        if (fp == null || !Validators.fingerprint.matches(fp)) {
            throw new PairingException(label + " non valido");
        }
    }

    public static void checkDeviceId(String deviceId) {
        if (deviceId == null || !Formats.deviceIdPattern.b(deviceId)) {
            throw new PairingException("deviceId non valido");
        }
    }

    /** Times in signed texts are decimal milliseconds. */
    public static String formatTime(long timeMs) {
        return Long.toString(timeMs);
    }
}
