/* Stand-in for org.webrtc.RtcCertificatePem: a real self-signed ECDSA P-256 X.509 certificate and key in PEM. */
package org.webrtc;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Adds a package-private sdpFingerprint helper that the real class lacks.
 */
public class RtcCertificatePem {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    public final String privateKey;
    public final String certificate;

    public RtcCertificatePem(String privateKey, String certificate) {
        this.privateKey = privateKey;
        this.certificate = certificate;
    }

    /** expires is in milliseconds, as the native side reads it. */
    public static RtcCertificatePem generateCertificate(PeerConnection.KeyType keyType, long expires) {
        try {
            // Ignores keyType and always makes an ECDSA P-256 key, whereas the real SDK also
            // generates RSA keys for KeyType.RSA.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
            KeyPair pair = generator.generateKeyPair();
            long now = System.currentTimeMillis();
            X500Name name = new X500Name("CN=WebRTC");
            byte[] der = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(new SecureRandom().nextInt() & 0x7fffffff),
                    new Date(now - 86400000L), new Date(now + expires), name, pair.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").setProvider(BC).build(pair.getPrivate())).getEncoded();
            return new RtcCertificatePem(pem("PRIVATE KEY", pair.getPrivate().getEncoded()), pem("CERTIFICATE", der));
        } catch (Exception e) {
            throw new RuntimeException("certificate generation failed", e);
        }
    }

    private static String pem(String label, byte[] der) {
        return "-----BEGIN " + label + "-----\n" + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(der)
                + "\n-----END " + label + "-----\n";
    }

    /** SDP form of the certificate's SHA-256 fingerprint: upper-case hex pairs joined by ':'. */
    String sdpFingerprint() {
        try {
            String body = certificate.substring(certificate.indexOf("-----", 10) + 5, certificate.indexOf("-----END"));
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(Base64.getMimeDecoder().decode(body));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b & 255));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException("bad certificate", e);
        }
    }
}
