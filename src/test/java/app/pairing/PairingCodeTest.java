/*
 * Checks that a typed pairing code is normalised before key derivation, and that codes of the
 * wrong length or alphabet are refused with a single message.
 */
package app.pairing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.Test;

public class PairingCodeTest {
    @Test
    public void typedCodeNormalisesAndDerivesPbkdf2Key() throws Exception {
        // Dashes and (non-breaking) spaces drop out, I and L read as 1, O as 0.
        byte[] key = PairingCode.deriveKey(32, "7k3m-9qxo\u00a0i l", "salt-1");
        // The expected key is computed independently with PBKDF2 over the normalised code and the
        // UTF-8 salt: HMAC-SHA256, 300000 iterations, 256 bits (the 32 bytes requested).
        PBEKeySpec spec = new PBEKeySpec("7K3M9QX011".toCharArray(), "salt-1".getBytes(StandardCharsets.UTF_8), 300000, 256);
        assertArrayEquals(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(), key);
    }

    @Test
    public void badCodeIsRefused() throws Exception {
        // Nine characters, a U, eleven characters and the empty string, whereas the accepted code
        // normalises to exactly ten characters.
        for (String code : new String[]{"7K3M9QX01", "7K3M9QX01U", "7K3M9QX0111", ""}) {
            try {
                PairingCode.deriveKey(32, code, "salt-1");
                fail("accepted " + code);
            } catch (PairingException e) {
                assertEquals("codice di associazione non valido", e.getMessage());
            }
        }
    }
}
