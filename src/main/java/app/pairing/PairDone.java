package app.pairing;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event carrying a device id and a signature. Only deviceId goes through the null check in the constructor;
 * sig is stored as given.
 */
public final class PairDone implements OutboundMessage {
    public final String deviceId;
    public final String sig;

    public PairDone(String deviceId, String sig) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
        this.sig = sig;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PairDone)) {
            return false;
        }
        PairDone that = (PairDone)other;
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
        // The hash is the deviceId hash times 31 plus the sig hash (0 for a null sig). For
        // example, hashes 2 and 5 give 67.
        int result = this.deviceId.hashCode() * 31;
        int sigHash = this.sig == null ? 0 : this.sig.hashCode();
        return result + sigHash;
    }

    @Override
    public final String toString() {
        String id = this.deviceId;
        String signature = this.sig;
        return "PairDone(deviceId=" + id + ", sig=" + signature + ")";
    }
}
