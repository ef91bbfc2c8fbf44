package app.pairing;

import kotlin.jvm.internal.Intrinsics;

/**
 * An inbound message carrying a denial reason. The constructor runs no check on the reason.
 */
public final class DevDenied implements InboundMessage {
    public final String reason;

    public DevDenied(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DevDenied)) {
            return false;
        }
        DevDenied that = (DevDenied)other;
        if (!Intrinsics.areEqual(this.reason, that.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the reason hash alone (0 for a null reason), which matches equals comparing
        // only reason.
        return this.reason == null ? 0 : this.reason.hashCode();
    }

    @Override
    public final String toString() {
        String reason = this.reason;
        return "DevDenied(reason=" + reason + ")";
    }
}
