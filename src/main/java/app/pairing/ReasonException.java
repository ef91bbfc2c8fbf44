/*
 * Unchecked exception carrying a VerificationFailure and using its message. Suppression and
 * stack-trace capture are turned off.
 */
package app.pairing;

import kotlin.jvm.internal.Intrinsics;

public final class ReasonException extends RuntimeException {
    public final VerificationFailure reason;

    public ReasonException(VerificationFailure reason) {
        super(reason.message, null, false, false);
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }
}
