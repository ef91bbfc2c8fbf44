package app.pairing;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairing hello event. Only deviceId and spki go through the null check in the constructor; lookup, mac and
 * pop are stored as given.
 */
public final class PairHello implements OutboundMessage {
    public final String deviceId;
    public final String spki;
    public final String lookup;
    public final String mac;
    public final String pop;

    public PairHello(String deviceId, String spki, String lookup, String mac, String pop) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(spki, "spki");
        this.deviceId = deviceId;
        this.spki = spki;
        this.lookup = lookup;
        this.mac = mac;
        this.pop = pop;
    }

    /**
     * All five fields must match for equality, and they are compared in declaration order.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PairHello)) {
            return false;
        }
        PairHello that = (PairHello)other;
        if (!Intrinsics.areEqual(this.deviceId, that.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.spki, that.spki)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lookup, that.lookup)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mac, that.mac)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pop, that.pop)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the five field hashes in declaration order, with each step computing result*31
        // plus the next hash (0 for a null lookup, mac or pop). Reordering the fields changes every hash.
        int result = this.deviceId.hashCode();
        result = result * 31 + this.spki.hashCode();
        result = result * 31 + (this.lookup == null ? 0 : this.lookup.hashCode());
        result = result * 31 + (this.mac == null ? 0 : this.mac.hashCode());
        result = result * 31 + (this.pop == null ? 0 : this.pop.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        String deviceId = this.deviceId;
        String spki = this.spki;
        String lookup = this.lookup;
        String mac = this.mac;
        String pop = this.pop;
        return "PairHello(deviceId=" + deviceId + ", spki=" + spki + ", lookup=" + lookup + ", mac=" + mac + ", pop=" + pop + ")";
    }
}
