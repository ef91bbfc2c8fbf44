package pairing;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.pairing.AssertionVerifier;
import app.pairing.OkMarker;
import app.pairing.PairHello;
import app.pairing.PairQr;
import app.pairing.PairingCode;
import app.pairing.PairingCodec;
import app.pairing.PairingException;
import app.pairing.PinnedCredential;
import app.pairing.QrParser;
import app.pairing.OutboundMessage;
import app.pairing.WebAuthnAssertion;
import app.session2.SessionState;
import kotlin.collections.ArrayDeque;

/**
 * One pairing attempt. The derivations, written down once here (the relay stand-in uses these
 * same methods to check them):
 * <ul>
 * <li>code: 10 random Crockford base32 characters; fingerprint: the first 8 Crockford base32
 * characters of SHA-256(DER SPKI), shown as XXXX-XXXX;</li>
 * <li>k = PBKDF2 (PairingCode.deriveKey) of the code, salt "TC-PAIR-v1", 64 bytes;
 * lookup = base64url(k[0..32)); mac = base64url(HMAC-SHA256(k[32..64), helloText));</li>
 * <li>pop = device signature over popText; the operator's assertion challenge = SHA-256(challengeText);
 * pair.done sig = device signature over doneText.</li>
 * </ul>
 */
public final class PairingSession {
    public static final String SALT = "TC-PAIR-v1";
    public static final long LIFETIME_MS = 300_000L;

    public final EcdsaSigner signer;
    public final String deviceId;
    public final String code;
    public final String fingerprint;
    public final long expiresAtMs;
    /** Origin the QR must name (the configured server). */
    public final String address;
    public final Provider provider;
    public final OutboundMessage keyParams;
    public final byte[] challenge;
    /** The most recent operator assertions (MessageTask keeps at most 4). */
    public final ArrayDeque pending = new ArrayDeque();
    public boolean confirmed;
    /** The scanned QR, once it passed acceptQr. */
    public PairQr qr;

    public PairingSession(EcdsaSigner signer, String code, String address, Provider provider, long expiresAtMs)
            throws GeneralSecurityException {
        this.signer = signer;
        this.deviceId = signer.keyId;
        this.code = code;
        this.address = address;
        this.provider = provider;
        this.expiresAtMs = expiresAtMs;
        this.fingerprint = fingerprintOf(signer.spki);
        byte[] k = PairingCode.deriveKey(64, code, SALT);
        String lookup = PairingCodec.encodeBase64Url(Arrays.copyOfRange(k, 0, 32));
        String mac = PairingCodec.encodeBase64Url(hmac(Arrays.copyOfRange(k, 32, 64), helloText(deviceId, signer.spki)));
        String pop = signer.sign(popText(deviceId, signer.spki, lookup));
        this.keyParams = new PairHello(deviceId, signer.spki, lookup, mac, pop);
        this.challenge = PairingCodec.sha256(PairingCodec.utf8Bytes(challengeText(deviceId, signer.spki, mac)));
    }

    public static String newCode(SecureRandom random) {
        StringBuilder code = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            code.append(PairingCodec.Base32Alfabeto.charAt(random.nextInt(32)));
        }
        return code.toString();
    }

    public static String fingerprintOf(String spki) {
        String b32 = PairingCodec.encodeBase32(PairingCodec.sha256(PairingCodec.decodeBase64Url(spki)), PairingCodec.Base32Alfabeto);
        return b32.substring(0, 4) + "-" + b32.substring(4, 8);
    }

    public static String helloText(String deviceId, String spki) {
        return String.join("\n", "TC-PAIR-HELLO-v1", deviceId, spki);
    }

    public static String popText(String deviceId, String spki, String lookup) {
        return String.join("\n", "TC-PAIR-POP-v1", deviceId, spki, lookup);
    }

    public static String challengeText(String deviceId, String spki, String mac) {
        return String.join("\n", "TC-PAIR-CHALLENGE-v1", deviceId, spki, mac);
    }

    public static String doneText(String origin, String rpId, String deviceId, String credId) {
        return String.join("\n", "TC-PAIR-DONE-v1", origin, rpId, deviceId, credId);
    }

    public static byte[] hmac(byte[] key, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(PairingCodec.utf8Bytes(text));
    }

    public boolean isExpired() {
        return ((Number) SessionState.clock.invoke()).longValue() >= expiresAtMs;
    }

    /** Reads a scanned QR: null when accepted (kept in qr), else bad_qr, other_device or other_origin. */
    public String acceptQr(String text) {
        PairQr parsed;
        try {
            parsed = QrParser.parse(text);
        } catch (PairingException e) {
            return "bad_qr";
        }
        if (!deviceId.equals(parsed.token)) {
            return "other_device";
        }
        if (address != null && !address.equals(parsed.origin)) {
            return "other_origin";
        }
        qr = parsed;
        return null;
    }

    /**
     * After confirmation, the first pending assertion (newest first) that verifies against the QR's
     * passkeys gives the pair (PairQr, matched PinnedCredential); null when none does.
     */
    public app.cert.MutablePair buildQr() {
        PairQr scanned = qr;
        if (!confirmed || scanned == null) {
            return null;
        }
        ArrayList<Object> newestFirst = new ArrayList<>(pending);
        java.util.Collections.reverse(newestFirst);
        for (Object item : newestFirst) {
            WebAuthnAssertion assertion = (WebAuthnAssertion) item;
            ArrayList<PinnedCredential> credentials = scanned.credentials;
            if (OkMarker.INSTANCE.equals(AssertionVerifier.checkAssertion(assertion, credentials, scanned.origin,
                    scanned.relay, challenge, provider))) {
                for (PinnedCredential credential : credentials) {
                    if (credential.credentialId.equals(assertion.credId)) {
                        return new app.cert.MutablePair(scanned, credential);
                    }
                }
            }
        }
        return null;
    }
}
