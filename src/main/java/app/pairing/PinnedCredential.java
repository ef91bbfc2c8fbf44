/*
 * Pairs a credential id with its public key, both held as text. QrParser creates one for each QR
 * credential that passes the length, uniqueness and key-point checks.
 */
package app.pairing;

import kotlin.jvm.internal.Intrinsics;

public final class PinnedCredential {
    public final String credentialId;
    public final String publicKey;

    public PinnedCredential(String credentialId, String publicKey) {
        this.credentialId = credentialId;
        this.publicKey = publicKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PinnedCredential)) {
            return false;
        }
        PinnedCredential that = (PinnedCredential) other;
        if (!Intrinsics.areEqual(this.credentialId, that.credentialId)) {
            return false;
        }
        return Intrinsics.areEqual(this.publicKey, that.publicKey);
    }

    @Override
    public final int hashCode() {
        // The result is the credentialId hash times 31 plus the publicKey hash. For example,
        // hashes 2 and 5 give 67.
        int result = this.credentialId.hashCode();
        result = result * 31;
        result += this.publicKey.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // The labels i and k match the JSON keys QrParser reads for each credential.
        return "PinnedCredential(i=" + this.credentialId + ", k=" + this.publicKey + ")";
    }
}
