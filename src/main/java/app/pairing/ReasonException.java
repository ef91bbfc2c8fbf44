package app.pairing;

import q4.j_2;

/**
 * Carries a VerificationFailure and takes its message from reason.message. It records no stack
 * trace or suppressed exceptions.
 */
public final class ReasonException extends RuntimeException {
    public final VerificationFailure reason;

    public ReasonException(VerificationFailure reason) {
        super(reason.message, null, false, false);
        j_2.e("reason", reason);
        this.reason = reason;
    }
}
