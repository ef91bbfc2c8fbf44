package app.pairing;

import app.util.AppUtils;

/** A frame that is not a valid inbound message; reason says why (for logs). */
public final class BadResult extends AppUtils {
    public final String reason;

    public BadResult(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "BadResult(" + reason + ")";
    }
}
