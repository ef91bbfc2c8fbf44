/*
 * Holds the four parts of a WebAuthn assertion as strings: the credential id, the authenticator
 * data, the client data JSON and the signature. It is plain data, with no validation or decoding
 * here. Equality, hashing and the text form cover all four fields in declaration order.
 */
package app.pairing;

import kotlin.jvm.internal.Intrinsics;

public final class WebAuthnAssertion {
    public final String credId;
    public final String authenticatorData;
    public final String clientDataJSON;
    public final String signature;

    /**
     * Values are stored as given, with no format or null checks.
     */
    public WebAuthnAssertion(String credId, String authenticatorData, String clientDataJSON, String signature) {
        this.credId = credId;
        this.authenticatorData = authenticatorData;
        this.clientDataJSON = clientDataJSON;
        this.signature = signature;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebAuthnAssertion)) {
            return false;
        }
        WebAuthnAssertion that = (WebAuthnAssertion)other;
        if (!Intrinsics.areEqual(this.credId, that.credId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authenticatorData, that.authenticatorData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientDataJSON, that.clientDataJSON)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signature, that.signature)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four hashes, each step computing result*31 plus the next hash. For hashes 1,
        // 2, 3 and 4 the result is ((1*31+2)*31+3)*31+4 = 31810.
        int result = this.credId.hashCode();
        result = result * 31 + this.authenticatorData.hashCode();
        result = result * 31 + this.clientDataJSON.hashCode();
        result = result * 31 + this.signature.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String credId = this.credId;
        String authenticatorData = this.authenticatorData;
        String clientDataJSON = this.clientDataJSON;
        String signature = this.signature;
        // The text form includes the full authenticator data, client data and signature strings.
        return "WebAuthnAssertion(credId=" + credId + ", authenticatorData=" + authenticatorData + ", clientDataJSON=" + clientDataJSON + ", signature=" + signature + ")";
    }
}
