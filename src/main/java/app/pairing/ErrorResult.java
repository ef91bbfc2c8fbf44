/*
 * Immutable inbound message holding an error code and an optional reference, compared and hashed
 * by both fields.
 */
package app.pairing;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult implements InboundMessage {
    public final String code;

    public final String ref;

    public ErrorResult(String code, String ref) {
        this.code = code;
        this.ref = ref;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ErrorResult)) return false;
        ErrorResult that = (ErrorResult) other;
        if (!Intrinsics.areEqual(this.code, that.code)) return false;
        if (!Intrinsics.areEqual(this.ref, that.ref)) return false;
        return true;
    }

    @Override
    public final int hashCode() { return 31 * code.hashCode() + (ref == null ? 0 : ref.hashCode()); }

    @Override
    public final String toString() { return "Err(code=" + code + ", ref=" + ref + ")"; }
}
