package app.pairing;

import app.util.AppUtils;

/** The failures of PeerResources' message reader: every one is a MalformedMessageException. */
public final class FieldReader {
    private FieldReader() {
    }

    public static <T> T missingField() {
        throw new MalformedMessageException();
    }

    /** A JSON number (Double) that is integral and within [min, max]. */
    public static long readLong(Object value, Long min, Long max) {
        Long v = AppUtils.toLongInRange(value, min, max);
        if (v == null) throw new MalformedMessageException();
        return v;
    }
}
