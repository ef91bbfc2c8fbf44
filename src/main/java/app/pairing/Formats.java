package app.pairing;

import q4.s_2;

/** Field formats read by the message reader in PeerResources. */
public final class Formats {
    /** The device id (the signing key's id). */
    public static final s_2 deviceIdPattern = Validators.tokenPattern;
    /** Values checked by getValidString: certificate fingerprints. */
    public static final s_2 valuePattern = Validators.fingerprint;

    private Formats() {
    }

    /** Canonical unpadded base64url of exactly n bytes. */
    public static boolean isWellFormed(int n, String s) {
        return Validators.isDecodedLengthExact(n, s);
    }
}
