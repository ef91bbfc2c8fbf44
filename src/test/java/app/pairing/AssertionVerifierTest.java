/*
 * Checks the WebAuthn assertion verifier against one pinned P-256 credential. A genuinely signed
 * assertion must return the ok marker. Each single-field change to an otherwise valid assertion
 * must return a rejection naming its own failure. Fixture assertions are edited before build(),
 * and check() supplies the fixed panel origin, relying-party id and nonce.
 */
package app.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import relay.RelayStandIn;

public class AssertionVerifierTest {
    /**
     * A 32-byte SHA-256 digest. The verifier expects it as the challenge, and each fixture
     * assertion carries it base64url-encoded, so both sides agree unless a case changes the
     * assertion's copy.
     */
    private final byte[] nonce = PairingCodec.sha256(PairingCodec.utf8Bytes("pairing challenge"));
    private final String credId = PanelFixtures.b64("credential-1");

    /**
     * Pins exactly one credential, credId with pinnedKey's raw public key, so the cases below can
     * present a signer or a credential id other than the pinned one.
     */
    private Object check(KeyPair pinnedKey, PanelFixtures.Assertion a) throws Exception {
        ArrayList<PinnedCredential> pinned = new ArrayList<>(List.of(new PinnedCredential(credId, RelayStandIn.rawKey(pinnedKey.getPublic()))));
        return AssertionVerifier.checkAssertion(a.build(), pinned, PanelFixtures.ORIGIN, PanelFixtures.RP_ID, nonce, null);
    }

    @Test
    public void realAssertionFromPinnedKeyIsAccepted() throws Exception {
        KeyPair key = PanelFixtures.newKey();
        assertSame(OkMarker.INSTANCE, check(key, new PanelFixtures.Assertion(key, credId, nonce)));
    }

    @Test
    public void eachFailureHasItsOwnReason() throws Exception {
        KeyPair key = PanelFixtures.newKey();
        KeyPair other = PanelFixtures.newKey();
        // Each row is {expected failure, mutation}. In WebAuthn's flags byte, 0x01 is user
        // present, 0x04 user verified and 0x40 attested data. So 0x04 drops presence, 0x01 drops
        // verification, and 0x45 adds attested data to the default 0x05.
        Object[][] cases = {
            {VerificationFailure.CHALLENGE_MISMATCH, (Consumer<PanelFixtures.Assertion>) a -> a.challenge = PairingCodec.encodeBase64Url(new byte[32])},
            {VerificationFailure.ORIGIN_MISMATCH, (Consumer<PanelFixtures.Assertion>) a -> a.origin = "https://evil.example.org"},
            {VerificationFailure.RP_ID_HASH, (Consumer<PanelFixtures.Assertion>) a -> a.rpId = "evil.org"},
            {VerificationFailure.CLIENT_DATA_TYPE, (Consumer<PanelFixtures.Assertion>) a -> a.type = "webauthn.create"},
            {VerificationFailure.FLAG_UP, (Consumer<PanelFixtures.Assertion>) a -> a.flags = 0x04},
            {VerificationFailure.FLAG_UV, (Consumer<PanelFixtures.Assertion>) a -> a.flags = 0x01},
            {VerificationFailure.FLAG_AT, (Consumer<PanelFixtures.Assertion>) a -> a.flags = 0x45},
            {VerificationFailure.BAD_SIGNATURE_DER, (Consumer<PanelFixtures.Assertion>) a -> a.signature = new byte[]{0x30, 0x06, 0x02, 0x01, 0x00, 0x02, 0x01, 0x01}},
            {VerificationFailure.SIGNATURE_INVALID, (Consumer<PanelFixtures.Assertion>) a -> a.signer = other},
            {VerificationFailure.CRED_ID, (Consumer<PanelFixtures.Assertion>) a -> a.credId = PanelFixtures.b64("unknown")},
            {VerificationFailure.BAD_ENCODING, (Consumer<PanelFixtures.Assertion>) a -> a.credId = "not base64!"},
        };
        for (Object[] c : cases) {
            // A fresh assertion for each row, so only that row's mutation is present when the
            // verifier runs.
            PanelFixtures.Assertion a = new PanelFixtures.Assertion(key, credId, nonce);
            @SuppressWarnings("unchecked") Consumer<PanelFixtures.Assertion> change = (Consumer<PanelFixtures.Assertion>) c[1];
            change.accept(a);
            // RejectedReasonCode is compared with equals, so a different failure code or an ok
            // marker fails the row.
            assertEquals(new RejectedReasonCode((VerificationFailure) c[0]), check(key, a));
        }
    }
}
