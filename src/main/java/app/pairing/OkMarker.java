/*
 * AppUtils subtype used as one shared INSTANCE, printed as Ok.
 */
package app.pairing;

import app.util.AppUtils;

public final class OkMarker extends AppUtils {
    public static final OkMarker INSTANCE = new OkMarker();
    @Override public final String toString() { return "Ok"; }
}
