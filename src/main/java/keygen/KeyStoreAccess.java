package keygen;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;

import keystore.DeviceKeyPair;

/** The device key: one EC P-256 signing key in the Android Keystore. */
public final class KeyStoreAccess {
    public static final String PROVIDER = "AndroidKeyStore";
    public static final String ALIAS = "device-key";

    private KeyStoreAccess() {
    }

    /** The stored key, or null when there is none yet (or the key store cannot be read). */
    public static DeviceKeyPair loadKey() {
        try {
            KeyStore store = KeyStore.getInstance(PROVIDER);
            store.load(null);
            if (!store.containsAlias(ALIAS)) {
                return null;
            }
            PrivateKey privateKey = (PrivateKey) store.getKey(ALIAS, null);
            Certificate certificate = store.getCertificate(ALIAS);
            if (privateKey == null || certificate == null) {
                return null;
            }
            return new DeviceKeyPair(ALIAS, privateKey, certificate.getPublicKey());
        } catch (GeneralSecurityException | java.io.IOException e) {
            return null;
        }
    }

    /**
     * Makes the key. With strongBox the key must live in the StrongBox chip; a device without
     * one throws ProviderException (StrongBoxUnavailableException), and the caller retries without.
     */
    public static void generateKey(boolean strongBox) {
        try {
            KeyGenParameterSpec.Builder spec = new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256);
            if (strongBox) {
                spec.setIsStrongBoxBacked(true);
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, PROVIDER);
            generator.initialize(spec.build());
            generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new ProviderException(e);
        }
    }
}
