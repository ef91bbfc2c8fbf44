/*
 * Value object for a device's battery level, network type, app version and three on/off flags. The
 * constructor validates the battery range, the network type and the version, so any instance that
 * is built has passed all three checks. The network type must belong to
 * ProtocolCodec.NETWORK_TYPES, and the version must pass ProtocolCodec.SAFE_ID_PATTERN. equals,
 * hashCode and toString each cover all six fields.
 */
package app.pairing;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceStatus {
    public final int battery;
    public final String netType;
    public final String appVersion;
    public final boolean accessibilityOn;
    public final boolean switchOn;
    public final boolean capture;

    public DeviceStatus(int battery, String netType, String appVersion, boolean accessibilityOn, boolean switchOn, boolean capture) {
        this.battery = battery;
        this.netType = netType;
        this.appVersion = appVersion;
        this.accessibilityOn = accessibilityOn;
        this.switchOn = switchOn;
        this.capture = capture;
        // The checks run after the fields are assigned, but they throw before the constructor
        // returns, so a rejected instance is never handed out. Battery must be 0 to 100 inclusive:
        // -1 and 101 both throw IllegalArgumentException, while 0 and 100 pass.
        if (battery < 0 || battery >= 101) {
            throw new IllegalArgumentException("batteria fuori intervallo");
        }
        if (!ProtocolCodec.NETWORK_TYPES.contains(netType)) {
            throw new IllegalArgumentException("tipo di rete sconosciuto");
        }
        // The version is tested with the pattern's b method, and a version that fails throws
        // IllegalArgumentException.
        if (!ProtocolCodec.SAFE_ID_PATTERN.b(appVersion)) {
            throw new IllegalArgumentException("appVer non valida");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceStatus)) {
            return false;
        }
        DeviceStatus that = (DeviceStatus) other;
        if (this.battery != that.battery) {
            return false;
        }
        if (!Intrinsics.areEqual(this.netType, that.netType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, that.appVersion)) {
            return false;
        }
        if (this.accessibilityOn != that.accessibilityOn) {
            return false;
        }
        if (this.switchOn != that.switchOn) {
            return false;
        }
        if (this.capture != that.capture) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the six field hashes in declaration order, each step computing result*31 plus the
        // next hash. Battery contributes its own value (50 gives 50), and each flag contributes
        // Boolean.hashCode, which is 1231 for true and 1237 for false.
        int hashCode = Integer.hashCode(this.battery);
        int result = (hashCode * 31) + this.netType.hashCode();
        result = result * 31 + this.appVersion.hashCode();
        int flagHash = Boolean.hashCode(this.accessibilityOn);
        result = result * 31 + flagHash;
        flagHash = Boolean.hashCode(this.switchOn);
        result = result * 31 + flagHash;
        flagHash = Boolean.hashCode(this.capture);
        result = result * 31 + flagHash;
        return result;
    }

    @Override
    public final String toString() {
        int battery = this.battery;
        String netType = this.netType;
        String appVersion = this.appVersion;
        boolean accessibilityOn = this.accessibilityOn;
        boolean switchOn = this.switchOn;
        boolean capture = this.capture;
        // The labels net, appVer and a11y differ from the field names netType, appVersion and
        // accessibilityOn.
        return "DeviceStatus(battery=" + battery + ", net=" + netType + ", appVer=" + appVersion + ", a11y=" + accessibilityOn + ", switchOn=" + switchOn + ", capture=" + capture + ")";
    }
}
