/*
 * Immutable outbound message that pairs a device id with an optional signature. Equality, hashing
 * and the text form all cover both fields, so two instances built from equal strings compare and
 * hash alike.
 */
package app.pairing;

import kotlin.jvm.internal.Intrinsics;

public final class DevAuth implements OutboundMessage {
    public final String deviceId;
    public final String sig;

    /**
     * Only deviceId is rejected when null. A null sig is accepted, and equals compares it through
     * areEqual.
     */
    public DevAuth(String deviceId, String sig) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
        this.sig = sig;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DevAuth)) {
            return false;
        }
        DevAuth that = (DevAuth)other;
        if (!Intrinsics.areEqual(this.deviceId, that.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sig, that.sig)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the deviceId hash times 31 plus the sig hash (0 for a null sig), the same
        // formula PairDone uses.
        int result = this.deviceId.hashCode();
        // With a null sig this adds 0, so DevAuth(id, null) hashes to the deviceId hash times 31.
        result = result * 31 + (this.sig == null ? 0 : this.sig.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        String deviceId = this.deviceId;
        String sig = this.sig;
        return "DevAuth(deviceId=" + deviceId + ", sig=" + sig + ")";
    }
}
