/*
 * Rejection variant of FingerprintBase carrying a detail string; two rejections are equal when
 * their details are equal.
 */
package app.pairing;

import f0.r_2;
import app.base.FingerprintBase;
import kotlin.jvm.internal.Intrinsics;

public final class FingerprintRejected extends FingerprintBase {
    public final String detail;

    public FingerprintRejected(String detail) {
        this.detail = detail;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FingerprintRejected)) return false;
        FingerprintRejected that = (FingerprintRejected) other;
        if (!Intrinsics.areEqual(this.detail, that.detail)) return false;
        return true;
    }

    @Override
    public final int hashCode() { return detail.hashCode(); }

    @Override
    public final String toString() { return r_2.k("Rejected(detail=", detail, ")"); }
}
