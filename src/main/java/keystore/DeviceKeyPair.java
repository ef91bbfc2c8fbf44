package keystore;

import java.security.PrivateKey;
import java.security.PublicKey;

/** Handle to the device's key pair as the key store gave it (the private key may not be exportable). */
public final class DeviceKeyPair {
    public final String alias;
    public final PrivateKey privateKey;
    public final PublicKey publicKey;

    public DeviceKeyPair(String alias, PrivateKey privateKey, PublicKey publicKey) {
        this.alias = alias;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }
}
