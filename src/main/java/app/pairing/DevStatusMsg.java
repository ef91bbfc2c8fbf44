package app.pairing;

import q4.j_2;

/**
 * Event wrapping a DeviceStatus. The range and format checks live in DeviceStatus itself.
 */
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
        if (!j_2.a(this.status, that.status)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the status hash alone, consistent with equals comparing only status.
        return this.status.hashCode();
    }

    @Override
    public final String toString() {
        return "DevStatusMsg(status=" + this.status + ")";
    }
}
