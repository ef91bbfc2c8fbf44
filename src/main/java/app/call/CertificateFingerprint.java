/*
 * Derives a certificate fingerprint from a WebRTC PEM certificate. It finds the first BEGIN and
 * END markers and strips whitespace from the Base64 body between them. It then decodes that body
 * to DER bytes, hashes them with SHA-256 and writes the digest as hex using the HexDigits table.
 * The WebRtcEnv passed in is stored, but neither method reads it.
 */
package app.call;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import kotlin.text.CharsKt;
import org.webrtc.RtcCertificatePem;
import kotlin.text.StringsKt;

public final class CertificateFingerprint {
    public final WebRtcEnv env;

    public CertificateFingerprint(WebRtcEnv webRtcEnv) {
        Intrinsics.checkNotNullParameter(webRtcEnv, "rt");
        this.env = webRtcEnv;
    }

    public final void checkCertificate(Object certificate) {
        // The cast throws ClassCastException for anything that is not an RtcCertificatePem, and
        // the check throws for null; otherwise the method returns with no effect.
        Intrinsics.checkNotNullParameter((RtcCertificatePem) certificate, "cert");
    }

    // SHA-256 of the certificate's DER bytes, as lowercase hex
    public final String computeFingerprint(RtcCertificatePem pem) throws IOException, NoSuchAlgorithmException {
        char[] digits = HexDigits.hexChars;
        String certificate = pem.certificate;
        Intrinsics.checkNotNullExpressionValue(certificate, "certificate");
        int begin = StringsKt.indexOf(certificate, "-----BEGIN CERTIFICATE-----", 0, false);
        int end = StringsKt.indexOf(certificate, "-----END CERTIFICATE-----", 0, false);
        // Both searches start at index 0 and are case-sensitive. A missing marker, or an END that
        // does not come after BEGIN, is rejected here before any decoding.
        if (begin < 0 || end <= begin) {
            throw new IllegalArgumentException("PEM non valido");
        }
        // 27 is the length of the BEGIN marker
        String body = certificate.substring(begin + 27, end);
        Intrinsics.checkNotNullExpressionValue(body, "substring(...)");
        StringBuilder sb = new StringBuilder();
        int length = body.length();
        // PEM bodies are wrapped across lines and the basic Base64 decoder rejects line breaks, so
        // every whitespace character is dropped first.
        for (int i = 0; i < length; i++) {
            char charAt = body.charAt(i);
            if (!CharsKt.isWhitespace(charAt)) {
                sb.append(charAt);
            }
        }
        String base64 = sb.toString();
        // Malformed Base64 makes decode throw IllegalArgumentException.
        byte[] decode = Base64.getDecoder().decode(base64);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(decode);
        // A SHA-256 digest is 32 bytes, so the result is 64 characters.
        char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            int value = digest[i];
            int position = i * 2;
            // Bytes are signed, so value & 255 removes sign extension: byte -1 becomes 255, whose
            // high and low nibbles give "ff", and byte 10 gives "0a".
            hex[position] = HexDigits.hexChars[((value & 255) >>> 4) & 15];
            hex[position + 1] = HexDigits.hexChars[value & 15];
        }
        return new String(hex);
    }
}
