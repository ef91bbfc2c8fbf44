package app.pairing;

import app.util.AppUtils;
import q4.j_2;

/**
 * Rejection carrying a VerificationFailure, which goes through j_2.e at construction.
 */
public final class RejectedReasonCode extends AppUtils {
    public final VerificationFailure reason;

    public RejectedReasonCode(VerificationFailure reason) {
        super();
        j_2.e("reason", reason);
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

        // Reasons are compared by reference (==), so equality holds only for the same
        // VerificationFailure instance.
        return this.reason == that.reason;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        VerificationFailure reason = this.reason;
        return "Rejected(reason=" + reason + ")";
    }
}
