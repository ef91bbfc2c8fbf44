package crypto;

import app.base.FingerprintBase;
import app.pairing.PairingException;
import app.pairing.Validators;

/** Builds the device-authentication text signed in dev.auth. */
public final class DeviceAuthText {
    private DeviceAuthText() {
    }

    /**
     * Lines "TC-AUTH-v1", origin, keyId, nonce joined by "\n", in the pattern of the ticket and
     * session texts. Throws PairingException on a malformed field.
     */
    public static String buildSigningInput(String origin, String keyId, String nonce) {
        if (origin == null || !Validators.isValidOrigin(origin)) {
            throw new PairingException("origine non valida");
        }
        FingerprintBase.checkDeviceId(keyId);
        FingerprintBase.checkLength(32, "nonce", nonce);
        return String.join("\n", "TC-AUTH-v1", origin, keyId, nonce);
    }
}
