package app.pairing;

import app.base.FingerprintBase;

import java.util.Locale;

/** Checks the DTLS fingerprints of an SDP answer against the one the operator announced. */
public final class FingerprintVerifier {
    private static final String PREFIX = "a=fingerprint:sha-256 ";

    private FingerprintVerifier() {
    }

    /**
     * FingerprintOk(expected, count) if the SDP has at least one "a=fingerprint:sha-256" line and
     * every such line equals expectedFp once ':' is removed and letters are lower-cased; else
     * FingerprintRejected.
     */
    public static FingerprintBase check(String sdp, String expectedFp) {
        if (sdp == null || expectedFp == null) return new FingerprintRejected("dati mancanti");
        String expected = normalise(expectedFp);
        int count = 0;
        for (String line : sdp.split("\r?\n")) {
            if (!line.regionMatches(true, 0, PREFIX, 0, PREFIX.length())) continue;
            count++;
            if (!normalise(line.substring(PREFIX.length())).equals(expected)) {
                return new FingerprintRejected("fingerprint diversa");
            }
        }
        return count == 0 ? new FingerprintRejected("nessuna fingerprint") : new FingerprintOk(expected, count);
    }

    private static String normalise(String fp) {
        return fp.trim().replace(":", "").toLowerCase(Locale.ROOT);
    }
}
