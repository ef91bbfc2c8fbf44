/* Stand-in for the operator panel's session side: asks the phone for a session through the relay, checks
 * the signed ticket, starts it with the relay's passkey, answers the offer with a browser peer from the
 * WebRTC stand-in, exchanges ICE, talks over the data channel "tc" and ends. */
package relay;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.pairing.JsonParser;
import app.pairing.PairingCodec;
import app.util.AppUtils;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtcCertificatePem;
import org.webrtc.SessionDescription;

public final class OperatorStandIn {
    /** What the operator uses of the relay: RelayStandIn's send, await and signAssertion. */
    public interface Relay {
        void send(Map<String, Object> msg);

        Map<String, Object> await(String type, long timeoutMs);

        Map<String, Object> signAssertion(byte[] challenge);
    }

    /** Transparency-log head sent with sess.start/sess.end: seq grows, hash = sha256("log:" + seq). */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());
    public final PeerConnection browser;
    public final DataChannel channel;
    /** fb: the browser certificate's SHA-256, lowercase hex. */
    public final String fingerprint;
    public final String deviceId;
    public volatile PeerConnection.PeerConnectionState state = PeerConnection.PeerConnectionState.NEW;
    public long timeoutMs = 5000;
    public String sid;
    public Map<String, Object> ticket;
    private final Relay relay;
    private final PublicKey deviceKey;
    private final MessageLog channelMessages = new MessageLog();

    /** spki: the device key (base64url DER) the relay learnt at pair.hello. */
    public OperatorStandIn(Relay relay, String spki) throws Exception {
        this.relay = relay;
        byte[] der = Base64.getUrlDecoder().decode(spki);
        deviceKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(der));
        deviceId = b64(Arrays.copyOf(PairingCodec.sha256(der), 16));
        RtcCertificatePem cert = RtcCertificatePem.generateCertificate(PeerConnection.KeyType.ECDSA, 86400000L);
        String body = cert.certificate.replaceAll("-----[A-Z ]+-----|\\s", "");
        fingerprint = String.format("%064x", new java.math.BigInteger(1, PairingCodec.sha256(Base64.getDecoder().decode(body))));
        PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(new ArrayList<>());
        config.certificate = cert;
        browser = new PeerConnectionFactory().createPeerConnection(config, new PeerConnection.Observer() {
            @Override
            public void onIceCandidate(IceCandidate c) {
                if (sid != null) {
                    send(msg("sess.ice", "sid", sid, "candidate", c.sdp, "sdpMid", c.sdpMid, "sdpMLineIndex", c.sdpMLineIndex));
                }
            }

            @Override
            public void onConnectionChange(PeerConnection.PeerConnectionState s) {
                state = s;
            }
        });
        DataChannel.Init init = new DataChannel.Init();
        init.negotiated = true;
        init.id = 0;
        channel = browser.createDataChannel("tc", init);
        channel.registerObserver(new DataChannel.Observer() {
            @Override
            public void onBufferedAmountChange(long previous) {
            }

            @Override
            public void onStateChange() {
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onMessage(DataChannel.Buffer b) {
                byte[] bytes = new byte[b.data.remaining()];
                b.data.get(bytes);
                channelMessages.add((Map<String, Object>) JsonParser.parse(new String(bytes, StandardCharsets.UTF_8)));
            }
        });
    }

    /** On the relay stand-in, for the device that paired with it last (by pair.hello, else by its pairDevice shortcut). */
    public static OperatorStandIn on(RelayStandIn r) throws Exception {
        String spki = setup.PairingKeys.signer() == null ? null : setup.PairingKeys.signer().spki;
        for (Map<String, Object> m : r.received()) {
            spki = "pair.hello".equals(m.get("type")) ? (String) m.get("spki") : spki;
        }
        return new OperatorStandIn(r, spki);
    }

    public void send(Map<String, Object> m) {
        relay.send(m);
    }

    public Map<String, Object> await(String type) {
        return relay.await(type, timeoutMs);
    }

    /** sess.prepare for a fresh sid: the checked ticket, or null when none came in time. */
    public Map<String, Object> prepare() throws Exception {
        sid = b64(random(16));
        send(msg("sess.prepare", "deviceId", deviceId, "sid", sid));
        Map<String, Object> t = await("sess.ticket");
        if (t != null) {
            Signature v = Signature.getInstance("SHA256withECDSA");
            v.initVerify(deviceKey);
            v.update(PairingCodec.utf8Bytes(String.join("\n", "TC-TICKET-v1", sid, (String) t.get("np"), (String) t.get("fp"), exp(t), deviceId)));
            if (!sid.equals(t.get("sid")) || !String.valueOf(t.get("fp")).matches("[0-9a-f]{64}")
                    || !v.verify(Base64.getUrlDecoder().decode((String) t.get("sig")))) {
                throw new IllegalStateException("ticket not signed by the paired device");
            }
            ticket = t;
        }
        return t;
    }

    /** sess.start for the ticket, the passkey signing TC-SESS-v1 over (sid, np, fb). */
    public Map<String, Object> startMessage(String sid, String np, String fb) throws Exception {
        String text = String.join("\n", "TC-SESS-v1", sid, np, (String) ticket.get("fp"), fb, exp(ticket), deviceId);
        return msg("sess.start", "sid", sid, "np", np, "fb", fb, "assertion", relay.signAssertion(PairingCodec.sha256(PairingCodec.utf8Bytes(text))), "anchor", anchor());
    }

    public void start() throws Exception {
        send(startMessage(sid, (String) ticket.get("np"), fingerprint));
    }

    public void turn() {
        send(msg("sess.turn", "sid", sid, "iceServers", List.of(map("urls", List.of("turn:localhost:3478"), "username", "op", "credential", "pw"))));
    }

    /** The offer's SDP after checking that its DTLS fingerprint is the ticket's. */
    public String offer() {
        Map<String, Object> offer = await("sess.offer");
        String sdp = offer == null ? "" : (String) offer.get("sdp");
        String fp = sdp.replaceAll("(?s).*a=fingerprint:sha-256 ([0-9A-Fa-f:]+).*", "$1").replace(":", "").toLowerCase();
        if (!fp.equals(ticket.get("fp"))) {
            throw new IllegalStateException("no offer with the ticket's fingerprint");
        }
        return sdp;
    }

    public void answer() throws Exception {
        send(msg("sess.answer", "sid", sid, "sdp", answerFor(offer())));
    }

    /** The browser peer's answer to an offer SDP. */
    public String answerFor(String offerSdp) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        browser.setRemoteDescription(new AppUtils() {
        }, new SessionDescription(SessionDescription.Type.OFFER, offerSdp));
        browser.createAnswer(new AppUtils() {
            @Override
            public void onCreateSuccess(SessionDescription sd) {
                browser.setLocalDescription(new AppUtils() {
                }, sd);
                result.complete(sd.description);
            }
        }, new MediaConstraints());
        return result.get(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Adds the phone's ICE candidates that came so far. */
    public void exchangeIce() {
        for (Map<String, Object> m; (m = relay.await("sess.ice", 300)) != null; ) {
            Object idx = m.get("sdpMLineIndex");
            browser.addIceCandidate(new IceCandidate((String) m.get("sdpMid"), idx == null ? 0 : ((Number) idx).intValue(), (String) m.get("candidate")));
        }
    }

    public boolean awaitState(PeerConnection.PeerConnectionState wanted) throws InterruptedException {
        for (long end = System.currentTimeMillis() + timeoutMs; state != wanted; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
        }
        return true;
    }

    /** A data-channel command, e.g. {"type":"tap","x":10,"y":20}. */
    public boolean command(Map<String, Object> cmd) {
        return channel.send(new DataChannel.Buffer(ByteBuffer.wrap(PairingCodec.utf8Bytes(json(cmd))), false));
    }

    /** The next not yet awaited data-channel message of that type from the phone, or null. */
    public Map<String, Object> awaitChannel(String type) throws InterruptedException {
        return channelMessages.await(type, timeoutMs);
    }

    /** sess.end; the browser sees DISCONNECTED once the phone has closed its side. */
    public void end(String reason) {
        send(msg("sess.end", "sid", sid, "reason", reason, "anchor", anchor()));
    }

    public static Map<String, Object> msg(String type, Object... kv) {
        Map<String, Object> m = map(kv);
        m.put("type", type);
        return m;
    }

    /** Keys and values in turn; null values are left out. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    public static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        AppUtils.appendJsonValue(sb, value);
        return sb.toString();
    }

    public static String b64(byte[] bytes) {
        return PairingCodec.encodeBase64Url(bytes);
    }

    public static byte[] random(int n) {
        byte[] b = new byte[n];
        new SecureRandom().nextBytes(b);
        return b;
    }

    private static Map<String, Object> anchor() {
        long seq = SEQ.incrementAndGet();
        return map("seq", seq, "hash", b64(PairingCodec.sha256(PairingCodec.utf8Bytes("log:" + seq))));
    }

    private static String exp(Map<String, Object> t) {
        return Long.toString(((Number) t.get("exp")).longValue());
    }
}
