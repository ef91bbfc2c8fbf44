/*
 * Rejection result that holds one VerificationFailure reason, as an AppUtils subtype.
 */
package app.pairing;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rejection carrying a VerificationFailure, which goes through the null check at construction.
 */
public final class RejectedReasonCode extends AppUtils {
    public final VerificationFailure reason;

    public RejectedReasonCode(VerificationFailure reason) {
        super();
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RejectedReasonCode)) {
            return false;
        }
        RejectedReasonCode that = (RejectedReasonCode)other;

        // The reasons are compared by identity, so two rejections are equal only when they hold
        // the same reason object.
        return this.reason == that.reason;
    }

    @Override
    public final int hashCode() {
        // Uses the reason's own hash, so identical reasons always hash alike, as equals requires.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        VerificationFailure reason = this.reason;
        // The text reads Rejected rather than the class name, the same label RejectedReasonText
        // uses.
        return "Rejected(reason=" + reason + ")";
    }
}
