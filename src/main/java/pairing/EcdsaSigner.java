package pairing;

import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.Arrays;

import app.pairing.PairingCodec;
import keystore.DeviceKeyPair;

/**
 * Signs with the device key: SHA256withECDSA, DER, base64url without padding. keyId (the device id
 * on the wire) is base64url of the first 16 bytes of SHA-256 over the key's DER SPKI.
 */
public final class EcdsaSigner {
    public final DeviceKeyPair key;
    public final String keyId;
    /** base64url of the DER SubjectPublicKeyInfo. */
    public final String spki;

    public EcdsaSigner(DeviceKeyPair key) {
        this.key = key;
        byte[] der = key.publicKey.getEncoded();
        this.spki = PairingCodec.encodeBase64Url(der);
        this.keyId = PairingCodec.encodeBase64Url(Arrays.copyOf(PairingCodec.sha256(der), 16));
    }

    public String sign(String text) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key.privateKey);
        signature.update(PairingCodec.utf8Bytes(text));
        return PairingCodec.encodeBase64Url(signature.sign());
    }
}
