package app.pairing;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import q4.s_2;

public abstract class PairingCode {
    public static final s_2 codePattern = new s_2("^[0-9A-HJKMNP-TV-Z]{10}$");

    public static byte[] deriveKey(int keyBytes, String code, String salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        int[] table = PairingCodec.decodeTable;
        StringBuilder builder = new StringBuilder();
        String upper = code.toUpperCase(Locale.ROOT);
        int length = upper.length();
        // Drop whitespace and dashes, read I and L as 1 and O as 0
        for (int i = 0; i < length; i++) {
            char ch = upper.charAt(i);
            if (ch != ' ' && ch != '\u00a0' && ch != '\u1680' && ch != '\u202f' && ch != '\u205f'
                    && ch != '\u3000' && ch != '\ufeff' && ch != '\u2028' && ch != '\u2029') {
                switch (ch) {
                    case '\t':
                    case '\n':
                    case '\u000b':
                    case '\f':
                    case '\r':
                        break;
                    default:
                        if ('\u2000' <= ch && ch < '\u200b' || ch == '-') {
                            break;
                        }
                        if (ch == 'I' || ch == 'L') {
                            ch = '1';
                        } else if (ch == 'O') {
                            ch = '0';
                        }
                        builder.append(ch);
                        break;
                }
            }
        }
        String normalized = builder.toString();
        if (!codePattern.b(normalized)) {
            throw new PairingException("codice di associazione non valido");
        }
        char[] pwd = normalized.toCharArray();
        byte[] saltBytes = PairingCodec.utf8Bytes(salt);
        PBEKeySpec spec = new PBEKeySpec(pwd, saltBytes, 300000, keyBytes * 8);
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } finally {
            spec.clearPassword();
        }
    }
}
