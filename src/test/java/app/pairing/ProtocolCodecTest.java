/*
 * Checks the relay protocol codec in both directions. Inbound JSON frames decode to typed messages
 * or to a BadResult, and outbound messages encode to JSON with sorted keys and null fields left
 * out. It also covers equality and hashing of messages holding nulls, the limits DeviceStatus
 * enforces, and the SDP fingerprint check, which compares every fingerprint line of an answer with
 * the expected value.
 */
package app.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

public class ProtocolCodecTest {
    /**
     * 16 and 32 zero bytes in base64url give a 22-character session id and a 43-character nonce,
     * while FP is 64 lowercase hex characters.
     */
    private static final String SID = PairingCodec.encodeBase64Url(new byte[16]);
    private static final String NONCE = PairingCodec.encodeBase64Url(new byte[32]);
    private static final String FP = "ab".repeat(32);

    /**
     * Unwraps an OkResult to its message so the asserts compare message objects, and returns any
     * other result as it is.
     */
    private static Object decode(String text) {
        Object r = ProtocolCodec.decodeAndHandle(text, null);
        return r instanceof OkResult ? ((OkResult) r).message : r;
    }

    @Test
    public void inboundMessagesDecode() {
        // Numbers land in their field types: versions as integers and time as a long.
        Hello hello = (Hello) decode("{\"type\":\"hello\",\"versions\":[2,1],\"nonce\":\"" + NONCE + "\",\"time\":1700000000000}");
        assertTrue(hello.versions.contains(1));
        assertEquals(1700000000000L, hello.time);
        assertSame(DevOk.INSTANCE, decode("{\"type\":\"dev.ok\"}"));
        assertEquals(new ErrorResult("busy", null), decode("{\"type\":\"error\",\"code\":\"busy\"}"));
        // The anchor here has seq 0 and hash "x", values the anchor check refuses, so decoding
        // alone does not apply those limits.
        SessStart start = (SessStart) decode("{\"type\":\"sess.start\",\"sid\":\"" + SID + "\",\"np\":\"" + SID + "\",\"fb\":\"" + FP
                + "\",\"assertion\":{\"credId\":\"YQ\",\"authenticatorData\":\"Yg\",\"clientDataJSON\":\"Yw\",\"signature\":\"ZA\"},"
                + "\"anchor\":{\"seq\":0,\"hash\":\"x\"}}");
        assertEquals(new WebAuthnAssertion("YQ", "Yg", "Yw", "ZA"), start.assertion);
        assertEquals(new Anchor(0, "x"), start.anchor);
        // sdpMLineIndex is a boxed Integer, which is what lets the outbound SessIce below pass
        // null for it.
        SessIce ice = (SessIce) decode("{\"type\":\"sess.ice\",\"sid\":\"" + SID + "\",\"candidate\":\"c\",\"sdpMLineIndex\":1}");
        assertEquals(Integer.valueOf(1), ice.sdpMLineIndex);
        SessTurn turn = (SessTurn) decode("{\"type\":\"sess.turn\",\"sid\":\"" + SID + "\",\"iceServers\":[{\"urls\":[\"turn:t\"],\"username\":\"u\",\"credential\":\"p\"}]}");
        assertEquals(List.of("turn:t"), turn.credentials.get(0).urls);
    }

    @Test
    public void malformedFramesAreBadResults() {
        // Every frame must give a BadResult. The list covers empty text, non-JSON, a non-object, a
        // non-string or unknown type, an extra key, the dev.denied and sess.offer frames as
        // written, a fractional version, a short sid, trailing text, a duplicate key and 100000
        // nested arrays.
        String[] frames = {
            "", "not json", "[]", "{\"type\":1}", "{\"type\":\"nope\"}", "{\"type\":\"dev.ok\",\"extra\":1}",
            "{\"type\":\"dev.denied\"}", "{\"type\":\"sess.offer\",\"sid\":\"" + SID + "\",\"sdp\":\"v=0\"}",
            "{\"type\":\"hello\",\"versions\":[1.5],\"nonce\":\"" + NONCE + "\",\"time\":1}",
            "{\"type\":\"sess.answer\",\"sid\":\"short\",\"sdp\":\"v=0\"}", "{\"type\":\"kill\"} x",
            "{\"type\":\"kill\",\"type\":\"kill\"}", "[".repeat(100000),
        };
        for (String frame : frames) {
            assertTrue(frame, ProtocolCodec.decodeAndHandle(frame, null) instanceof BadResult);
        }
    }

    @Test
    public void outboundMessagesEncodeCanonically() {
        // Keys are written in sorted order with type sorted among them.
        assertEquals("{\"deviceId\":\"dev1\",\"sig\":\"c2ln\",\"type\":\"dev.auth\"}", ProtocolCodec.encode(new DevAuth("dev1", "c2ln")));
        // The two null fields of SessIce are omitted rather than written as null.
        assertEquals("{\"candidate\":\"c\",\"sid\":\"s\",\"type\":\"sess.ice\"}", ProtocolCodec.encode(new SessIce("s", "c", null, null)));
        // The battery integer and the booleans are written as bare JSON values, not strings.
        assertEquals("{\"a11y\":true,\"appVer\":\"1.0\",\"battery\":50,\"capture\":false,\"net\":\"wifi\",\"switchOn\":true,\"type\":\"dev.status\"}",
                ProtocolCodec.encode(new DevStatusMsg(new DeviceStatus(50, "wifi", "1.0", true, true, false))));
        assertEquals("{\"exp\":5,\"fp\":\"f\",\"np\":\"n\",\"sid\":\"s\",\"sig\":\"g\",\"type\":\"sess.ticket\"}",
                ProtocolCodec.encode(new SessTicket("s", "n", "f", 5, "g")));
    }

    @Test
    public void messagesWithNullFieldsHashLikeTheyCompare() {
        Object[][] pairs = {
            {new PairHello("d", "k", null, null, null), new PairHello("d", "k", null, null, null)},
            {new DevAuth("d", null), new DevAuth("d", null)}, {new PairDone("d", null), new PairDone("d", null)},
            {new DevDenied(null), new DevDenied(null)}, {new FingerprintOk(null, 1), new FingerprintOk(null, 1)},
        };
        for (Object[] pair : pairs) {
            assertEquals(pair[0], pair[1]);
            assertEquals(pair[0].hashCode(), pair[1].hashCode());
        }
    }

    @Test
    public void deviceStatusLimits() {
        // Battery may run from 0 to 100, net must be a known value such as none or cellular, and a
        // version like 1.2.3-rc_1 passes while one with a space or an empty one does not.
        new DeviceStatus(0, "none", "a", false, false, false);
        new DeviceStatus(100, "cellular", "1.2.3-rc_1", false, false, false);
        Object[][] bad = {{-1, "wifi", "1.0"}, {101, "wifi", "1.0"}, {50, "5g", "1.0"}, {50, "wifi", "1.0 beta"}, {50, "wifi", ""}};
        for (Object[] b : bad) {
            try {
                new DeviceStatus((Integer) b[0], (String) b[1], (String) b[2], false, false, false);
                fail("accepted " + List.of(b));
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void answerFingerprintsMustAllMatch() {
        // The SDP writes the fingerprint as upper-case colon-separated hex while FP is plain
        // lower-case hex. FingerprintOk reports the match with the number of lines checked, 2
        // here.
        String line = "a=fingerprint:sha-256 " + "AB:".repeat(31) + "AB\r\n";
        assertEquals(new FingerprintOk(FP, 2), FingerprintVerifier.check("v=0\r\n" + line + line, FP));
        // One matching line beside a differing one is still rejected, and an answer with no
        // fingerprint line is rejected as well.
        assertTrue(FingerprintVerifier.check(line + "a=fingerprint:sha-256 " + "CD:".repeat(31) + "CD\r\n", FP) instanceof FingerprintRejected);
        assertTrue(FingerprintVerifier.check("v=0\r\n", FP) instanceof FingerprintRejected);
    }
}
