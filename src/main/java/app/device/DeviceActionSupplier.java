package app.device;

import kotlin.Unit;

import android.os.SystemClock;

import app.session2.SessionState;
import function.Supplier0;

/**
 * Small device actions by kind: CLOCK gives the local monotonic time in ms (a Long, from
 * SystemClock.elapsedRealtime); CLEAR_ALERT (16, the tamper alert's "read" button) clears the
 * alert's status message.
 */
public final class DeviceActionSupplier implements Supplier0 {
    public static final int CLOCK = 0;
    public static final int CLEAR_ALERT = 16;

    public final int kind;

    public DeviceActionSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == CLEAR_ALERT) {
            SessionState.getLinkController().registry.alert.setValue(null);
            return Unit.INSTANCE;
        }
        return SystemClock.elapsedRealtime();
    }
}
