/*
 * TicketLookup subtype that carries a rejection reason as text. Two instances are equal when their
 * reason strings are equal.
 */
package app.pairing;

import app.command.TicketLookup;
import f0.r_2;
import kotlin.jvm.internal.Intrinsics;

public final class RejectedReasonText extends TicketLookup {
    public final String reason;

    /**
     * The reason is stored as given, with no null check.
     */
    public RejectedReasonText(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RejectedReasonText)) return false;
        RejectedReasonText that = (RejectedReasonText) other;
        return Intrinsics.areEqual(reason, that.reason);
    }

    @Override
    public final int hashCode() {
        return reason.hashCode();
    }

    @Override
    public final String toString() {
        // Builds Rejected(reason=...) through r_2.k with the prefix, the reason and the suffix.
        return r_2.k("Rejected(reason=", reason, ")");
    }
}
