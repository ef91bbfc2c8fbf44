/*
 * Encoding helpers for pairing: unpadded base64url in both directions, base32 encoding over a
 * caller-supplied alphabet, SHA-256 and UTF-8 conversion. decodeTable is built once in the static
 * initializer from Base64urlAlfabeto and is the only lookup the decoder uses; the encoders index
 * the alphabet strings directly. Decoding is strict. It rejects characters outside the alphabet,
 * impossible lengths and non-zero leftover bits, so non-canonical forms are refused.
 */
package app.pairing;

import kotlin.text.Charsets;

import java.security.MessageDigest;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public abstract class PairingCodec {
    public static final String Base64urlAlfabeto = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    public static final String Base32Alfabeto = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";

    /**
     * Maps an ASCII code to its 6-bit base64url value, or to -1 for characters outside the
     * alphabet. It has 128 entries, so callers must check c < 128 before indexing.
     */
    public static final int[] decodeTable;
    static {
        int[] t = new int[128];
        Arrays.fill(t, -1);
        for (int i = 0; i < Base64urlAlfabeto.length(); i++) t[Base64urlAlfabeto.charAt(i)] = i;
        decodeTable = t;

        // The Base32 table is built but not kept.
        int[] t2 = new int[128];
        Arrays.fill(t2, -1);
        for (int i = 0; i < Base32Alfabeto.length(); i++) t2[Base32Alfabeto.charAt(i)] = i;
        
    }

    /**
     * Packs bits most significant first into 5-bit symbols with no padding, and the last partial
     * group is zero-filled on the right. Example with Base32Alfabeto: the byte 0xFF emits index 31
     * (Z) and leaves bits 111, which are padded to 11100 = 28 (W), giving ZW.
     */
    public static String encodeBase32(byte[] bytes, String alfabeto) {
        StringBuilder sb = new StringBuilder(); int buffer = 0, bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xFF); bits += 8;
            while (bits >= 5) { bits -= 5; sb.append(alfabeto.charAt((buffer >> bits) & 0x1F)); }
            // Masking off the consumed bits keeps buffer below 5 bits between bytes, so the shift
            // by 8 never overflows the int.
            buffer &= (1 << bits) - 1;
        }
        if (bits > 0) sb.append(alfabeto.charAt((buffer << (5 - bits)) & 0x1F));
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }


    public static byte[] decodeBase64Url(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        // A length of 4k+1 leaves 6 spare bits, which is less than a byte, so no valid encoding
        // has that length.
        if (s.length() % 4 == 1) throw new PairingException("lunghezza base64url non valida");
        // This is the exact output size for unpadded input: 2 characters give 1 byte, 3 give 2 and
        // 4 give 3. A padding '=' is not in the table and is rejected.
        byte[] out = new byte[s.length() * 3 / 4];
        int buffer = 0, bits = 0, o = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int v = (c < 128) ? decodeTable[c] : -1;
            if (v < 0) throw new PairingException("carattere base64url non valido");
            buffer = (buffer << 6) | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out[o++] = (byte) ((buffer >> bits) & 0xFF);
                buffer &= (1 << bits) - 1;
            }
        }
        // Leftover bits must be zero. For example, _w decodes to 0xFF, while _x would leave a 1
        // bit and is refused.
        if (buffer != 0) throw new PairingException("bit finali base64url non nulli");
        return out;
    }

    public static String encodeBase64Url(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        StringBuilder sb = new StringBuilder((bytes.length * 4 + 2) / 3);
        int i = 0;
        // Each full 3-byte group becomes 4 symbols. A tail of 1 or 2 bytes becomes 2 or 3 symbols
        // with no padding; for example, the single byte 0xFF gives _w.
        while (i + 2 < bytes.length) {
            int chunk = ((bytes[i] & 0xFF) << 16) | ((bytes[i + 1] & 0xFF) << 8) | (bytes[i + 2] & 0xFF);
            sb.append(Base64urlAlfabeto.charAt((chunk >> 18) & 0x3F));
            sb.append(Base64urlAlfabeto.charAt((chunk >> 12) & 0x3F));
            sb.append(Base64urlAlfabeto.charAt((chunk >> 6) & 0x3F));
            sb.append(Base64urlAlfabeto.charAt(chunk & 0x3F));
            i += 3;
        }
        int rimangono = bytes.length - i;
        if (rimangono == 1) {
            int chunk = (bytes[i] & 0xFF) << 16;
            sb.append(Base64urlAlfabeto.charAt((chunk >> 18) & 0x3F));
            sb.append(Base64urlAlfabeto.charAt((chunk >> 12) & 0x3F));
        } else if (rimangono == 2) {
            int chunk = ((bytes[i] & 0xFF) << 16) | ((bytes[i + 1] & 0xFF) << 8);
            sb.append(Base64urlAlfabeto.charAt((chunk >> 18) & 0x3F));
            sb.append(Base64urlAlfabeto.charAt((chunk >> 12) & 0x3F));
            sb.append(Base64urlAlfabeto.charAt((chunk >> 6) & 0x3F));
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /**
     * The checked NoSuchAlgorithmException is rethrown unchanged but undeclared, so callers handle
     * no checked exception.
     */
    public static byte[] sha256(byte[] dati) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(dati);
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            return digest;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
    }

    public static byte[] utf8Bytes(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        byte[] bytes = s.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
