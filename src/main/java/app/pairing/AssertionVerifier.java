/*
 * Checks a WebAuthn get assertion against a list of pinned credentials, an expected origin, an RP
 * id and a nonce. verifyAssertion decodes the four base64url fields, finds the matching
 * credential, then checks clientDataJSON, authenticatorData and finally the ECDSA signature. It
 * stops at the first failed check by throwing a ReasonException that carries a
 * VerificationFailure. checkAssertion wraps it and turns the outcome into a value, so callers get
 * OkMarker.INSTANCE or a RejectedReasonCode instead of an exception.
 */
package app.pairing;

import kotlin.text.Charsets;

import app.util.AppUtils;
import java.io.Serializable;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import kotlin.jvm.internal.Intrinsics;
import q4.s_2;
import kotlin.collections.ArraysKt;

public abstract class AssertionVerifier {

    /**
     * A challenge is 43 base64url characters with no padding, which is the length of a 32-byte
     * value: 256 bits need 43 six-bit symbols.
     */
    public static final s_2 challengePattern = new s_2("^[A-Za-z0-9_-]{43}$");

    /**
     * Any decoding failure is reported as BAD_ENCODING, so the reason does not say which field was
     * malformed.
     */
    public static byte[] decodeOrThrow(String s) {
        try {
            return PairingCodec.decodeBase64Url(s);
        } catch (PairingException e) {
            throw new ReasonException(VerificationFailure.BAD_ENCODING);
        }
    }

    public static void verifyAssertion(
            WebAuthnAssertion assertion,
            java.util.ArrayList<PinnedCredential> credenziali,
            String origin,
            String rpId,
            byte[] nonce,
            Provider provider) {

        // All four fields are decoded before anything else, so bad encoding in any of them is
        // reported ahead of credential or client-data errors.
        byte[] credIdBytes = decodeOrThrow(assertion.credId);
        byte[] authData = decodeOrThrow(assertion.authenticatorData);
        byte[] clientDataBytes = decodeOrThrow(assertion.clientDataJSON);
        byte[] sig = decodeOrThrow(assertion.signature);

        PinnedCredential cred = null;
        // The first credential whose decoded id equals the presented id wins. Stored ids that fail
        // to decode are skipped rather than aborting the search, and an empty list ends in
        // CRED_ID.
        for (PinnedCredential c : credenziali) {
            boolean match = false;
            try {
                match = MessageDigest.isEqual(
                        PairingCodec.decodeBase64Url(c.credentialId), credIdBytes);
            } catch (PairingException ignored) {
            }
            if (match) {
                cred = c;
                break;
            }
        }
        if (cred == null) throw new ReasonException(VerificationFailure.CRED_ID);

        byte[] rawKey;
        try {
            rawKey = PairingCodec.decodeBase64Url(cred.publicKey);
        } catch (PairingException e) {
            throw new ReasonException(VerificationFailure.BAD_KEY);
        }
        // The stored key is a raw point that is later prefixed into an SPKI structure, so it goes
        // through isValidPoint before any client data is examined.
        if (!EcdsaSignature.isValidPoint(rawKey)) {
            throw new ReasonException(VerificationFailure.BAD_KEY);
        }

        String clientDataJson;
        try {
            try {
                // REPORT makes malformed or unmappable bytes fail instead of being replaced, so
                // invalid UTF-8 becomes CLIENT_DATA_JSON through the PairingException caught
                // below.
                java.nio.charset.CharsetDecoder dec =
                        Charsets.UTF_8.newDecoder()
                                .onMalformedInput(java.nio.charset.CodingErrorAction.REPORT)
                                .onUnmappableCharacter(java.nio.charset.CodingErrorAction.REPORT);
                clientDataJson = dec.decode(java.nio.ByteBuffer.wrap(clientDataBytes)).toString();
                Intrinsics.checkNotNull(clientDataJson);
            } catch (java.nio.charset.CharacterCodingException ce) {
                throw new PairingException("UTF-8 non valido");
            }
        } catch (PairingException e) {
            throw new ReasonException(VerificationFailure.CLIENT_DATA_JSON);
        }

        Serializable parsed;
        try {
            parsed = JsonParser.parse(clientDataJson);
        } catch (ProtocolError e) {
            throw new ReasonException(VerificationFailure.CLIENT_DATA_JSON);
        }
        // The parsed clientDataJSON must be a JSON object; an array or scalar is rejected with the
        // same reason as unparseable text.
        java.util.Map<?, ?> cd = (parsed instanceof java.util.Map) ? (java.util.Map<?, ?>) parsed : null;
        if (cd == null) throw new ReasonException(VerificationFailure.CLIENT_DATA_JSON);
        if (!Intrinsics.areEqual(cd.get("type"), "webauthn.get"))
            throw new ReasonException(VerificationFailure.CLIENT_DATA_TYPE);

        Object challenge = cd.get("challenge");
        // The challenge must be a string and must pass challengePattern before it is compared.
        if (!(challenge instanceof String) || !challengePattern.b((CharSequence) challenge))
            throw new ReasonException(VerificationFailure.CHALLENGE_FORMAT);
        // The challenge is compared as bytes with the nonce re-encoded as base64url. A 32-byte
        // nonce gives the 43 characters the pattern expects, so a nonce of any other length can
        // never match.
        if (!MessageDigest.isEqual(
                PairingCodec.utf8Bytes((String) challenge),
                PairingCodec.utf8Bytes(PairingCodec.encodeBase64Url(nonce))))
            throw new ReasonException(VerificationFailure.CHALLENGE_MISMATCH);

        // The origin must be a string whose UTF-8 bytes equal the expected origin exactly; no
        // normalisation is done.
        Object o = cd.get("origin");
        if (!(o instanceof String)
                || !MessageDigest.isEqual(PairingCodec.utf8Bytes((String) o), PairingCodec.utf8Bytes(origin)))
            throw new ReasonException(VerificationFailure.ORIGIN_MISMATCH);
        // crossOrigin may be absent, but if it is present it must be exactly false. topOrigin is
        // rejected whenever it is present.
        if (cd.containsKey("crossOrigin") && !Intrinsics.areEqual(cd.get("crossOrigin"), Boolean.FALSE))
            throw new ReasonException(VerificationFailure.CROSS_ORIGIN);
        if (cd.containsKey("topOrigin")) throw new ReasonException(VerificationFailure.TOP_ORIGIN);

        // 32-byte RP id hash, then the flags byte and the 4-byte sign counter.
        if (authData.length < 37) throw new ReasonException(VerificationFailure.AUTH_DATA_LENGTH);
        // The first 32 bytes must equal SHA-256 of the RP id's UTF-8 bytes.
        if (!MessageDigest.isEqual(
                ArraysKt.copyOfRange(authData, 0, 32),
                PairingCodec.sha256(PairingCodec.utf8Bytes(rpId))))
            throw new ReasonException(VerificationFailure.RP_ID_HASH);
        // The flag bits follow WebAuthn: 0x01 (user present) and 0x04 (user verified) must be set,
        // and 0x40 (attested credential data) must be clear.
        if ((authData[32] & 0x01) == 0) throw new ReasonException(VerificationFailure.FLAG_UP);
        if ((authData[32] & 0x04) == 0) throw new ReasonException(VerificationFailure.FLAG_UV);
        if ((authData[32] & 0x40) != 0) throw new ReasonException(VerificationFailure.FLAG_AT);

        // The DER structure is parsed only so that malformed signatures get their own code. The
        // parse result is discarded, and the raw sig bytes are what gets verified.
        try {
            EcdsaSignature.parseDerSignature(sig);
        } catch (PairingException e) {
            throw new ReasonException(VerificationFailure.BAD_SIGNATURE_DER);
        }
        // The signed message is authenticatorData followed by SHA-256 of the raw clientDataJSON
        // bytes, not of the decoded string.
        byte[] signedData = ArraysKt.plus(authData, PairingCodec.sha256(clientDataBytes));

        boolean firmaOk = false;
        if (!EcdsaSignature.isValidPoint(rawKey))
            throw new PairingException("punto fuori dalla curva P-256");
        byte[] spki = ArraysKt.plus(EcdsaSignature.SPKI_PREFIX, rawKey);
        try {
            EcdsaSignature.verifySpki(spki);
            // A null provider falls back to the default JCA providers. Any exception from building
            // the key through verifying leaves firmaOk false, so it ends in SIGNATURE_INVALID.
            KeyFactory kf = (provider != null)
                    ? KeyFactory.getInstance("EC", provider)
                    : KeyFactory.getInstance("EC");
            PublicKey pub = kf.generatePublic(new X509EncodedKeySpec(spki));
            Signature verif = (provider != null)
                    ? Signature.getInstance("SHA256withECDSA", provider)
                    : Signature.getInstance("SHA256withECDSA");
            verif.initVerify(pub);
            verif.update(signedData);
            firmaOk = verif.verify(sig);
        } catch (Exception ignored) {
        }
        if (!firmaOk) throw new ReasonException(VerificationFailure.SIGNATURE_INVALID);
    }

    /**
     * Non-throwing form of verifyAssertion. A ReasonException becomes a RejectedReasonCode with
     * its reason, and any other exception is mapped to CLIENT_DATA_JSON.
     */
    public static AppUtils checkAssertion(
            WebAuthnAssertion assertion,
            java.util.ArrayList<PinnedCredential> credenziali,
            String origin,
            String rpId,
            byte[] nonce,
            Provider provider) {
        Intrinsics.checkNotNullParameter(assertion, "assertion");
        try {
            verifyAssertion(assertion, credenziali, origin, rpId, nonce, provider);
            return OkMarker.INSTANCE;
        } catch (ReasonException e) {
            return new RejectedReasonCode(e.reason);
        } catch (Exception e) {
            return new RejectedReasonCode(VerificationFailure.CLIENT_DATA_JSON);
        }
    }
}
