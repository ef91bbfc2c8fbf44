/*
 * Outbound message that wraps one DeviceStatus. Equality, hash and text form all delegate to that
 * status, so the status's values are validated when the DeviceStatus is built, not here.
 */
package app.pairing;

import kotlin.jvm.internal.Intrinsics;

public final class DevStatusMsg implements OutboundMessage {
    public final DeviceStatus status;

    public DevStatusMsg(DeviceStatus status) {
        this.status = status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DevStatusMsg)) {
            return false;
        }
        DevStatusMsg that = (DevStatusMsg) other;
        if (!Intrinsics.areEqual(this.status, that.status)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the status hash alone, which matches equals comparing only status.
        return this.status.hashCode();
    }

    @Override
    public final String toString() {
        return "DevStatusMsg(status=" + this.status + ")";
    }
}
