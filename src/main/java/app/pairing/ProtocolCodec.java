package app.pairing;

import app.decode.SaverDispatcher;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import q4.s_2;

/**
 * The relay protocol: one JSON object per text frame, tag under "type". Inbound (server to
 * phone) frames decode to InboundMessages; OutboundMessages encode to canonical JSON.
 */
public final class ProtocolCodec {
    public static final Set<String> NETWORK_TYPES = Set.of("wifi", "cellular", "ethernet", "none", "unknown");
    public static final s_2 SAFE_ID_PATTERN = new s_2("^[A-Za-z0-9._-]{1,64}$");
    private static final long MAX_SAFE = 9007199254740991L;
    private static final Set<String> NONE = Set.of();
    private static final Set<String> ASSERTION = Set.of("credId", "authenticatorData", "clientDataJSON", "signature");

    private ProtocolCodec() {
    }

    /** Never throws: OkResult(message) for a valid inbound message, BadResult for anything else. */
    public static AppUtils decodeAndHandle(String text, SaverDispatcher dispatcher) {
        try {
            return new OkResult(decode(text));
        } catch (Exception e) {
            return new BadResult(e.getClass().getSimpleName());
        }
    }

    static InboundMessage decode(String text) {
        Object parsed = JsonParser.parse(text);
        if (!(parsed instanceof Map) || !(((Map<?, ?>) parsed).get("type") instanceof String)) {
            throw new MalformedMessageException();
        }
        Map<?, ?> m = (Map<?, ?>) parsed;
        switch ((String) m.get("type")) {
            case "hello": {
                PeerResources r = reader(m, NONE, "versions", "nonce", "time");
                List<Integer> versions = new ArrayList<>();
                for (Object v : r.getList(16, "versions")) versions.add((int) FieldReader.readLong(v, 1L, 65535L));
                return new Hello(versions, r.getCheckedString(32, "nonce"), r.getLong(0, "time", MAX_SAFE));
            }
            case "dev.ok":
                reader(m, NONE);
                return DevOk.INSTANCE;
            case "dev.denied":
                return new DevDenied(reader(m, NONE, "reason").getStringInRange(256, 1, "reason"));
            case "error": {
                PeerResources r = reader(m, Set.of("ref"), "code");
                return new ErrorResult(safeId(r, "code"), has(r, "ref") ? r.getStringInRange(128, 1, "ref") : null);
            }
            case "kill":
                reader(m, NONE);
                return Kill.INSTANCE;
            case "pair.assertion":
                return new PairAssertion(assertion(reader(m, NONE, "assertion")));
            case "sess.prepare": {
                PeerResources r = reader(m, NONE, "deviceId", "sid");
                return new SessPrepare(r.getDeviceId(), r.getCheckedString(16, "sid"));
            }
            case "sess.start": {
                PeerResources r = reader(m, Set.of("anchor"), "sid", "np", "fb", "assertion");
                return new SessStart(r.getCheckedString(16, "sid"), r.getCheckedString(16, "np"), r.getValidString("fb"),
                        assertion(r), anchor(r));
            }
            case "sess.turn": {
                PeerResources r = reader(m, NONE, "sid", "iceServers");
                ArrayList<IceServer> servers = new ArrayList<>();
                for (Object o : r.getList(8, "iceServers")) servers.add(iceServer(o));
                return new SessTurn(r.getCheckedString(16, "sid"), servers);
            }
            case "sess.answer": {
                PeerResources r = reader(m, NONE, "sid", "sdp");
                return new SessAnswer(r.getCheckedString(16, "sid"), r.getStringInRange(65536, 1, "sdp"));
            }
            case "sess.ice": {
                PeerResources r = reader(m, Set.of("sdpMid", "sdpMLineIndex"), "sid", "candidate");
                return new SessIce(r.getCheckedString(16, "sid"), r.getStringInRange(4096, 0, "candidate"),
                        has(r, "sdpMid") ? r.getStringInRange(64, 0, "sdpMid") : null,
                        has(r, "sdpMLineIndex") ? (int) r.getLong(0, "sdpMLineIndex", 65535) : null);
            }
            case "sess.end": {
                PeerResources r = reader(m, Set.of("anchor"), "sid", "reason");
                return new SessEnd(r.getCheckedString(16, "sid"), safeId(r, "reason"), anchor(r));
            }
            default:
                throw new MalformedMessageException();
        }
    }

    @SuppressWarnings("unchecked")
    private static PeerResources reader(Map<?, ?> m, Set<String> optional, String... keys) {
        Set<String> required = new java.util.HashSet<>(List.of(keys));
        required.add("type");
        return new PeerResources((Map<String, Object>) m, required, optional);
    }

    /** An optional field counts as absent when missing or JSON null. */
    private static boolean has(PeerResources r, String key) {
        return ((Map<?, ?>) r.getSceneView()).get(key) != null;
    }

    /** A string matching SAFE_ID_PATTERN (codes and reasons). */
    private static String safeId(PeerResources r, String key) {
        String s = r.getStringInRange(64, 1, key);
        if (!SAFE_ID_PATTERN.b(s)) throw new MalformedMessageException();
        return s;
    }

    private static WebAuthnAssertion assertion(PeerResources parent) {
        PeerResources a = PeerResources.getObject(parent, "assertion", ASSERTION);
        return new WebAuthnAssertion(a.getStringInRange(1400, 1, "credId"), a.getStringInRange(4096, 1, "authenticatorData"),
                a.getStringInRange(8192, 1, "clientDataJSON"), a.getStringInRange(200, 1, "signature"));
    }

    /** The anchor's format is left to the anchor check, so a bad one reaches it. */
    private static Anchor anchor(PeerResources parent) {
        if (!has(parent, "anchor")) return null;
        PeerResources a = PeerResources.getObject(parent, "anchor", Set.of("seq", "hash"));
        return new Anchor(a.getLong(-MAX_SAFE, "seq", MAX_SAFE), a.getStringInRange(256, 0, "hash"));
    }

    private static IceServer iceServer(Object o) {
        if (!(o instanceof Map)) throw new MalformedMessageException();
        @SuppressWarnings("unchecked")
        PeerResources r = new PeerResources((Map<String, Object>) o, Set.of("urls"), Set.of("username", "credential"));
        List<String> urls = new ArrayList<>();
        for (Object u : r.getList(8, "urls")) {
            if (!(u instanceof String) || ((String) u).isEmpty() || ((String) u).length() > 512) {
                throw new MalformedMessageException();
            }
            urls.add((String) u);
        }
        return new IceServer(urls, has(r, "username") ? r.getStringInRange(512, 0, "username") : "",
                has(r, "credential") ? r.getStringInRange(512, 0, "credential") : "");
    }

    /** Canonical JSON (sorted keys) of an outbound message; null fields are left out. */
    public static String encode(OutboundMessage event) {
        Map<String, Object> m;
        if (event instanceof DevAuth) {
            DevAuth e = (DevAuth) event;
            m = message("dev.auth", "deviceId", e.deviceId, "sig", e.sig);
        } else if (event instanceof DevStatusMsg) {
            DeviceStatus s = ((DevStatusMsg) event).status;
            m = message("dev.status", "battery", s.battery, "net", s.netType, "appVer", s.appVersion,
                    "a11y", s.accessibilityOn, "switchOn", s.switchOn, "capture", s.capture);
        } else if (event instanceof PairHello) {
            PairHello e = (PairHello) event;
            m = message("pair.hello", "deviceId", e.deviceId, "spki", e.spki, "lookup", e.lookup, "mac", e.mac, "pop", e.pop);
        } else if (event instanceof PairDone) {
            PairDone e = (PairDone) event;
            m = message("pair.done", "deviceId", e.deviceId, "sig", e.sig);
        } else if (event instanceof SessTicket) {
            SessTicket e = (SessTicket) event;
            m = message("sess.ticket", "sid", e.sessionId, "np", e.nonce, "fp", e.fingerprint, "exp", e.expiresAt,
                    "sig", e.signature);
        } else if (event instanceof SessOffer) {
            SessOffer e = (SessOffer) event;
            m = message("sess.offer", "sid", e.sessionId, "sdp", e.sdp);
        } else if (event instanceof SessIce) {
            SessIce e = (SessIce) event;
            m = message("sess.ice", "sid", e.sessionId, "candidate", e.candidate, "sdpMid", e.sdpMid,
                    "sdpMLineIndex", e.sdpMLineIndex);
        } else if (event instanceof SessEnd) {
            SessEnd e = (SessEnd) event;
            m = message("sess.end", "sid", e.sessionId, "reason", e.reason);
        } else if (event instanceof SessReject) {
            SessReject e = (SessReject) event;
            m = message("sess.reject", "sid", e.sessionId, "reason", e.reason);
        } else {
            throw new IllegalArgumentException("messaggio non inviabile: " + event);
        }
        StringBuilder sb = new StringBuilder();
        AppUtils.appendJsonValue(sb, m);
        return sb.toString();
    }

    private static Map<String, Object> message(String type, Object... keyValues) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
