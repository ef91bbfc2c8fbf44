package app.pairing;

import app.util.AppUtils;

/** A frame that decoded to an inbound message. */
public final class OkResult extends AppUtils {
    public final Object message;

    public OkResult(Object message) {
        this.message = message;
    }
}
