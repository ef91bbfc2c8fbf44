/*
 * Produces panel-side inputs for the pairing tests: P-256 key pairs, base64url text, the "tc1:" QR
 * string wrapping a JSON payload, and WebAuthn get-assertions. Tests create an Assertion, change
 * any field, then call build(). build() derives the authenticator data, client data and signature
 * from the fields as they stand at that moment.
 */
package app.pairing;

import static relay.OperatorStandIn.json;
import static relay.OperatorStandIn.map;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Builds what the operator panel sends: the pairing QR and WebAuthn assertions. */
final class PanelFixtures {
    static final String ORIGIN = "https://panel.example.org";
    static final String RP_ID = "example.org";
    static final String DEVICE = "dev_1-Abc";

    private PanelFixtures() {
    }

    /**
     * Each call yields a new secp256r1 (P-256) pair, the curve that SHA256withECDSA signs with
     * below.
     */
    static KeyPair newKey() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp256r1"));
        return g.generateKeyPair();
    }

    static String b64(String text) {
        return PairingCodec.encodeBase64Url(PairingCodec.utf8Bytes(text));
    }

    /** The QR payload {v, o, r, d, c[{i, k}]} with one credential. */
    static Map<String, Object> qrPayload(String origin, String rp, String credId, String key) {
        return map("v", 1, "o", origin, "r", rp, "d", DEVICE, "c", List.of(map("i", credId, "k", key)));
    }

    /**
     * The "tc1:" prefix followed by base64url of the payload serialised as JSON.
     */
    static String qrText(Map<String, Object> payload) {
        return "tc1:" + b64(json(payload));
    }

    /** An authenticator's get-assertion; fields may be changed before build(). */
    static final class Assertion {
        KeyPair signer;
        String credId;
        String type = "webauthn.get";
        String challenge;
        String origin = ORIGIN;
        String rpId = RP_ID;
        /**
         * The default 0x05 sets the WebAuthn user-present (0x01) and user-verified (0x04) bits.
         */
        int flags = 0x05;
        /**
         * When null, build() signs for real. When set, these bytes go out as the signature
         * unchanged.
         */
        byte[] signature;

        Assertion(KeyPair signer, String credId, byte[] nonce) {
            this.signer = signer;
            this.credId = credId;
            this.challenge = PairingCodec.encodeBase64Url(nonce);
        }

        WebAuthnAssertion build() throws Exception {
            byte[] clientData = PairingCodec.utf8Bytes(json(map("type", type, "challenge", challenge, "origin", origin,
                    "crossOrigin", false)));
            // Authenticator data is 37 bytes: the SHA-256 of the rp id in bytes 0 to 31, the flags
            // at 32, and a big-endian sign count of 1 in bytes 33 to 36.
            byte[] auth = Arrays.copyOf(PairingCodec.sha256(PairingCodec.utf8Bytes(rpId)), 37);
            auth[32] = (byte) flags;
            auth[36] = 1;
            byte[] clientHash = PairingCodec.sha256(clientData);
            // The signed message is the authenticator data followed by the 32-byte SHA-256 of the
            // client data, 69 bytes in all.
            byte[] signed = Arrays.copyOf(auth, auth.length + 32);
            System.arraycopy(clientHash, 0, signed, auth.length, 32);
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initSign(signer.getPrivate());
            s.update(signed);
            // The signer may differ from the key a test pins, which is how a well-formed but
            // wrongly keyed signature is produced.
            byte[] sig = signature != null ? signature : s.sign();
            return new WebAuthnAssertion(credId, PairingCodec.encodeBase64Url(auth),
                    PairingCodec.encodeBase64Url(clientData), PairingCodec.encodeBase64Url(sig));
        }
    }
}
