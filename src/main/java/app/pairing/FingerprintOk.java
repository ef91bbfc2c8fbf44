/*
 * Value that holds a fingerprint string and a count, as a FingerprintBase subtype. equals and
 * hashCode both use the two fields, and toString labels the value Ok rather than with the class
 * name.
 */
package app.pairing;

import app.base.FingerprintBase;
import kotlin.jvm.internal.Intrinsics;

public final class FingerprintOk extends FingerprintBase {
    public final String fingerprint;
    public final int count;

    /**
     * Neither argument is checked, so a null fingerprint is allowed, and equals compares it
     * through areEqual.
     */
    public FingerprintOk(String fingerprint, int count) {

        this.fingerprint = fingerprint;
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FingerprintOk)) {
            return false;
        }
        FingerprintOk that = (FingerprintOk)other;
        if (!Intrinsics.areEqual(this.fingerprint, that.fingerprint)) {
            return false;
        }
        return this.count == that.count;
    }

    @Override
    public final int hashCode() {
        // The hash is the fingerprint hash (0 for a null fingerprint) times 31 plus the count. For
        // example, a fingerprint hash of 3 and a count of 4 give 97.
        int fingerprintHash = (this.fingerprint == null ? 0 : this.fingerprint.hashCode()) * 31;
        // Integer.hashCode returns the value itself, so a negative count adds a negative term.
        int countHash = Integer.hashCode(this.count);

        return fingerprintHash + countHash;
    }

    @Override
    public final String toString() {
        String fingerprint = this.fingerprint;
        int count = this.count;
        // The text form begins with Ok rather than the class name.
        return "Ok(fingerprint=" + fingerprint + ", count=" + count + ")";
    }
}
