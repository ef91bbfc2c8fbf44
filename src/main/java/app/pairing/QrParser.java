/*
 * Turns pairing QR text into a PairQr, or throws PairingException. The text must start with tc1:
 * and be at most 4096 characters long. The rest is base64url-decoded, strictly decoded as UTF-8
 * and parsed by JsonParser. The result is then checked against an exact schema with the keys v, o,
 * r, d and c. Each credential is validated and checked for duplicates, the origin's host must
 * equal the relay or be a subdomain of it, and the origin must finally use https.
 */
package app.pairing;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.call.h_2;
import kotlin.jvm.internal.Intrinsics;
import q4.s_2;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public abstract class QrParser {
    public static final s_2 hostPattern = new s_2("^https?://([^:/]+)");

    public static PairQr parse(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // The prefix test is case-sensitive, and the length limit applies to the whole text,
        // prefix included, before any decoding.
        if (!StringsKt.startsWith(text, "tc1:", false) || text.length() > 4096) {
            throw new PairingException("prefisso o lunghezza non validi");
        }
        String json;
        try {
            int[] table = PairingCodec.decodeTable;
            // substring(4) drops the four-character tc1: prefix.
            byte[] bytes = PairingCodec.decodeBase64Url(text.substring(4));
            try {
                CharsetDecoder charsetDecoder = Charset.forName("UTF-8").newDecoder();
                // REPORT makes malformed or unmappable bytes throw instead of being replaced, so
                // bad UTF-8 is rejected rather than silently altered.
                CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
                json = charsetDecoder.onMalformedInput(codingErrorAction).onUnmappableCharacter(codingErrorAction).decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException unused) {
                throw new PairingException("UTF-8 non valido");
            }

        } catch (PairingException unused) {
            // Any PairingException from the block above is replaced by this one message, including
            // the UTF-8 error thrown inside it.
            throw new PairingException("contenuto non decodificabile");
        }

        Serializable parsed;
        try {
            // A ProtocolError from JsonParser becomes a PairingException, so callers see one
            // exception type.
            parsed = JsonParser.parse(json);
        } catch (ProtocolError unused) {
            throw new PairingException("JSON non valido");
        }

        // A top level that is not a JSON object leaves map null, and parsing falls through to the
        // schema error below.
        Map map = parsed instanceof Map ? (Map) parsed : null;
        PairQr result = null;
        if (map != null) {
            // The key set must be exactly these five keys, no more and no fewer. v is compared
            // with the Double 1.0, so an Integer 1 would not match.
            if (Intrinsics.areEqual(map.keySet(), ArraysKt.toSet(new String[]{"v", "o", "r", "d", "c"})) && Intrinsics.areEqual(map.get("v"), 1.0)) {
                Object oObj = map.get("o"), rObj = map.get("r"), dObj = map.get("d"), cObj = map.get("c");
                String origin = (oObj instanceof String) ? (String) oObj : null;
                String relay = (rObj instanceof String) ? (String) rObj : null;
                String token = (dObj instanceof String) ? (String) dObj : null;
                List credentials = (cObj instanceof List) ? (List) cObj : null;
                // A field of the wrong type becomes null above and fails this test. The origin is
                // capped at 255 characters.
                if (origin != null && relay != null && token != null && credentials != null && origin.length() <= 255) {
                    s_2 tokenRegex = Validators.tokenPattern;
                    // The relay is capped at 253 characters and must match Validators.hostPattern.
                    // The token must match tokenPattern, and the list must hold 1 to 8
                    // credentials.
                    if (Validators.isValidOrigin(origin) && relay.length() <= 253 && Validators.hostPattern.b(relay) && Validators.tokenPattern.b(token) && credentials.size() >= 1 && credentials.size() <= 8) {
                        ArrayList pinned = new ArrayList();
                        HashSet seenIds = new HashSet();
                        // A single invalid credential leaves the result unset
                        credentialsCheck:
                        {
                            // Credentials are checked in order. The first failure breaks out of
                            // the labeled block, which skips the host check and leaves result
                            // null.
                            for (Object cred : credentials) {
                                Map credMap = cred instanceof Map ? (Map) cred : null;
                                // Each credential must be an object with exactly the keys i and k.
                                if (credMap == null || !Intrinsics.areEqual(credMap.keySet(), ArraysKt.toSet(new String[]{"i", "k"}))) break credentialsCheck;
                                Object iObj = credMap.get("i"), kObj = credMap.get("k");
                                String credentialId = (iObj instanceof String) ? (String) iObj : null;
                                if (credentialId == null) break credentialsCheck;
                                String publicKey = (kObj instanceof String) ? (String) kObj : null;
                                if (publicKey == null) break credentialsCheck;
                                s_2 credentialRegex = Validators.tokenPattern;
                                // The id check uses the range 1 to 1023, and the key check uses
                                // the exact value 65. seenIds.add returns false for an id already
                                // seen, so a duplicate id rejects the whole QR.
                                if (!Validators.isDecodedLengthInRange(1, 1023, credentialId)
                                        || !Validators.isDecodedLengthExact(65, publicKey)
                                        || !seenIds.add(credentialId)) {
                                    break credentialsCheck;
                                }
                                byte[] keyPrefix = EcdsaSignature.keyPrefix;
                                // The key is decoded again from base64url and must pass
                                // EcdsaSignature.isValidPoint.
                                if (!EcdsaSignature.isValidPoint(PairingCodec.decodeBase64Url(publicKey))) {
                                    break credentialsCheck;
                                }
                                pinned.add(new PinnedCredential(credentialId, publicKey));
                            }
                            // Extracts the origin's host with hostPattern. If nothing matches, the
                            // host below is empty.
                            Matcher m = ((Pattern) hostPattern.e).matcher(origin);
                            Intrinsics.checkNotNullExpressionValue(m, "matcher(...)");
                            h_2 matchResult = m.find(0) ? new h_2(m, origin) : null;
                            String host = matchResult != null ? (String) ((d4.x_2) matchResult.p()).get(1) : "";
                            if (host == null) host = "";
                            // The host must equal the relay or end with a dot followed by the
                            // relay. For relay example.com, the host app.example.com passes, but
                            // badexample.com fails because the dot is required.
                            if (host.equals(relay) || StringsKt.endsWith(host, "." + relay, false)) {
                                result = new PairQr(origin, relay, token, pinned);
                            }
                        }
                    }
                }
            }
        }
        // Any failed schema, credential or host check ends here with this single message.
        if (result == null) {
            throw new PairingException("schema del QR non valido");
        }
        // This test runs after full validation, so an http origin that is otherwise valid fails
        // with its own distinct message.
        if (!StringsKt.startsWith(result.origin, "https://", false)) {
            throw new PairingException("origine non https (solo build di sviluppo con allowHttp)");
        }
        return result;
    }
}
