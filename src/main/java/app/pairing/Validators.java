package app.pairing;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import q4.s_2;

/** Predicates for the fields of QRs and messages. None of them throws. */
public final class Validators {
    private static final String LABEL = "[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?";
    private static final String HOST = LABEL + "(?:\\." + LABEL + ")*";

    /** Device ids and QR tokens: 1 to 64 base64url characters. */
    public static final s_2 tokenPattern = new s_2("^[A-Za-z0-9_-]{1,64}$");
    /** A bare lowercase DNS name (no scheme, no port), as a WebAuthn RP id is. */
    public static final s_2 hostPattern = new s_2("^" + HOST + "$");
    /** A SHA-256 certificate fingerprint: 64 lowercase hex digits, no colons. */
    public static final s_2 fingerprint = new s_2("^[0-9a-f]{64}$");

    private static final Pattern ORIGIN = Pattern.compile("^https?://(" + HOST + ")(?::([1-9][0-9]{0,4}))?$");

    private Validators() {
    }

    /** A serialized origin: http or https, lowercase host, optional port 1-65535, no path. */
    public static boolean isValidOrigin(String origin) {
        if (origin == null) return false;
        Matcher m = ORIGIN.matcher(origin);
        if (!m.matches() || m.group(1).length() > 253) return false;
        return m.group(2) == null || Integer.parseInt(m.group(2)) <= 65535;
    }

    /** True if s is canonical unpadded base64url of min to max bytes. */
    public static boolean isDecodedLengthInRange(int min, int max, String s) {
        if (s == null) return false;
        try {
            int n = PairingCodec.decodeBase64Url(s).length;
            return n >= min && n <= max;
        } catch (PairingException e) {
            return false;
        }
    }

    public static boolean isDecodedLengthExact(int n, String s) {
        return isDecodedLengthInRange(n, n, s);
    }
}
