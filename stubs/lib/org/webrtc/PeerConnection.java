/* Stand-in for org.webrtc.PeerConnection. Two peers in one process find each other through a token the
 * SDP carries (a=x-rtc-peer). Setting the remote answer connects both ends when each side's
 * a=fingerprint matches the other's certificate (as DTLS would), and opens their negotiated data
 * channels; otherwise the connection FAILS. Observer callbacks run on one "webrtc-signaling" thread. */
package org.webrtc;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Simulates a connection between two PeerConnection objects of one process. createOffer and
 * createAnswer write SDP through describe. Setting the answer on the offering side runs connect,
 * which links both ends through the static PEERS registry, marks them CONNECTED and opens their
 * channels. Only onIceCandidate and onConnectionChange are ever raised, where WebRTC also reports
 * signaling, ICE, gathering and incoming data channel changes, and no media is sent.
 */
public class PeerConnection {
    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public KeyType keyType = KeyType.ECDSA;
        public RtcCertificatePem certificate;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        default void onSignalingChange(SignalingState newState) {
        }

        default void onIceConnectionChange(IceConnectionState newState) {
        }

        default void onIceConnectionReceivingChange(boolean receiving) {
        }

        default void onIceGatheringChange(IceGatheringState newState) {
        }

        default void onIceCandidate(IceCandidate candidate) {
        }

        default void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        default void onAddStream(MediaStream stream) {
        }

        default void onRemoveStream(MediaStream stream) {
        }

        default void onDataChannel(DataChannel dataChannel) {
        }

        default void onRenegotiationNeeded() {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }
    }

    private static final Map<String, PeerConnection> PEERS = new ConcurrentHashMap<>();
    private static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "webrtc-signaling");
        thread.setDaemon(true);
        return thread;
    });
    private static final String TOKEN = "a=x-rtc-peer:";
    private static final String FINGERPRINT = "a=fingerprint:sha-256 ";

    private final Observer observer;
    private final RtcCertificatePem certificate;
    private final String token = UUID.randomUUID().toString();
    private final List<RtpTransceiver> transceivers = new CopyOnWriteArrayList<>();
    private final List<DataChannel> channels = new CopyOnWriteArrayList<>();
    private volatile SessionDescription local;
    private volatile SessionDescription remote;
    private volatile PeerConnection peer;
    private volatile PeerConnectionState state = PeerConnectionState.NEW;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.observer = observer;
        this.certificate = config.certificate != null ? config.certificate
                : RtcCertificatePem.generateCertificate(KeyType.ECDSA, 30L * 86400000L);
        PEERS.put(token, this);
    }

    static void post(Runnable task) {
        SIGNALING.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    public PeerConnectionState connectionState() {
        return state;
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        RtpTransceiver transceiver = new RtpTransceiver(mediaType, init.direction);
        transceivers.add(transceiver);
        return transceiver;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        // Without an id it takes channels.size() * 2 + 1, giving 1, 3 and 5 for the first three
        // channels. ordered and negotiated are ignored. A channel reaches the other end only if
        // that end creates one with the same id, since nothing here raises onDataChannel as WebRTC
        // does for channels that are not negotiated.
        DataChannel channel = new DataChannel(this, label, init.id >= 0 ? init.id : channels.size() * 2 + 1);
        channels.add(channel);
        if (state == PeerConnectionState.CONNECTED) {
            channel.setState(DataChannel.State.OPEN);
        }
        return channel;
    }

    /**
     * constraints is ignored here, as in createAnswer, where WebRTC applies them to the
     * description.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe(null))));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            SessionDescription offer = remote;
            if (offer == null || offer.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("no remote offer");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe(offer.description)));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (state == PeerConnectionState.CLOSED) {
                sdpObserver.onSetFailure("closed");
                return;
            }
            local = sdp;
            sdpObserver.onSetSuccess();
            // Emits exactly one host candidate per successful call, with the token as its address,
            // instead of gathering candidates.
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 " + token + ".local 9 typ host"));
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            boolean answer = sdp.type == SessionDescription.Type.ANSWER;
            SessionDescription mine = local;
            if (state == PeerConnectionState.CLOSED || answer && (mine == null || mine.type != SessionDescription.Type.OFFER)) {
                sdpObserver.onSetFailure(state == PeerConnectionState.CLOSED ? "closed" : "no local offer");
                return;
            }
            remote = sdp;
            sdpObserver.onSetSuccess();
            if (answer) {
                connect();
            }
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // The candidate is ignored: the result is true whenever a remote description is set and
        // the connection isn't closed, where WebRTC parses and applies it.
        return remote != null && state != PeerConnectionState.CLOSED;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        post(() -> callback.onStatsDelivered(report()));
    }

    public void close() {
        if (state == PeerConnectionState.CLOSED) {
            return;
        }
        for (DataChannel channel : channels) {
            channel.close();
        }
        setState(PeerConnectionState.CLOSED);
        PEERS.remove(token);
        PeerConnection other = peer;
        if (other != null) {
            other.setState(PeerConnectionState.DISCONNECTED);
        }
    }

    public void dispose() {
        close();
    }

    DataChannel remoteChannel(int id) {
        PeerConnection other = peer;
        if (other != null) {
            for (DataChannel channel : other.channels) {
                if (channel.id() == id) {
                    return channel;
                }
            }
        }
        return null;
    }

    private void setState(PeerConnectionState next) {
        if (state == next || state == PeerConnectionState.CLOSED) {
            return;
        }
        state = next;
        post(() -> observer.onConnectionChange(next));
    }

    /** Runs on the signaling thread once the answer is set on the offering side. */
    private void connect() {
        // Connects at once with no ICE checks. Because this runs on the signaling thread, both
        // ends are CONNECTED before any posted onConnectionChange callback runs.
        String otherToken = attribute(remote.description, TOKEN);
        PeerConnection other = otherToken == null ? null : PEERS.get(otherToken);
        setState(PeerConnectionState.CONNECTING);
        SessionDescription theirRemote = other == null ? null : other.remote;
        boolean ok = theirRemote != null && token.equals(attribute(theirRemote.description, TOKEN))
                && other.certificate.sdpFingerprint().equalsIgnoreCase(attribute(remote.description, FINGERPRINT))
                && certificate.sdpFingerprint().equalsIgnoreCase(attribute(theirRemote.description, FINGERPRINT));
        if (!ok) {
            setState(PeerConnectionState.FAILED);
            return;
        }
        peer = other;
        other.peer = this;
        other.setState(PeerConnectionState.CONNECTING);
        for (PeerConnection end : new PeerConnection[]{this, other}) {
            for (RtpTransceiver t : end.transceivers) {
                t.getSender().tick(System.currentTimeMillis(), false);
            }
            end.setState(PeerConnectionState.CONNECTED);
            for (DataChannel channel : end.channels) {
                channel.setState(DataChannel.State.OPEN);
            }
        }
    }

    private static String attribute(String sdp, String prefix) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length()).trim();
            }
        }
        return null;
    }

    /** The offer (offer == null) or the answer to the given offer SDP. */
    private String describe(String offer) {
        List<String[]> sections = new ArrayList<>();
        String[] application = {"application 9 UDP/DTLS/SCTP webrtc-datachannel", null, "a=sctp-port:5000\r\n"};
        if (offer == null) {
            for (RtpTransceiver t : transceivers) {
                StringBuilder types = new StringBuilder();
                StringBuilder maps = new StringBuilder();
                List<RtpCapabilities.CodecCapability> codecs = t.codecs != null ? t.codecs
                        : new PeerConnectionFactory().getRtpSenderCapabilities(t.mediaType).codecs;
                for (RtpCapabilities.CodecCapability c : codecs) {
                    types.append(' ').append(c.preferredPayloadType);
                    maps.append("a=rtpmap:").append(c.preferredPayloadType).append(' ').append(c.name).append('/').append(c.clockRate).append("\r\n");
                }
                String direction = t.direction.name().replace("_", "").toLowerCase();
                // Each transceiver gets a video section whatever its media type, unlike WebRTC,
                // which writes audio sections for audio.
                sections.add(new String[]{"video 9 UDP/TLS/RTP/SAVPF" + types, direction, maps.toString()});
            }
            if (!channels.isEmpty()) {
                sections.add(application);
            }
        } else {
            // The answer keeps only the first payload type of each offered section and swaps
            // sendonly with recvonly, where WebRTC intersects the codec lists.
            String[] parts = offer.split("\r?\nm=");
            for (int i = 1; i < parts.length; i++) {
                String part = parts[i];
                if (part.startsWith("application")) {
                    sections.add(application);
                    continue;
                }
                String[] m = part.split("\r?\n", 2)[0].split(" ");
                String type = m.length > 3 ? m[3] : "0";
                String map = attribute(part, "a=rtpmap:" + type + " ");
                String direction = part.contains("a=sendonly") ? "recvonly" : part.contains("a=recvonly") ? "sendonly"
                        : part.contains("a=inactive") ? "inactive" : "sendrecv";
                sections.add(new String[]{m[0] + " 9 " + m[2] + " " + type, direction,
                        map == null ? "" : "a=rtpmap:" + type + " " + map + "\r\n"});
            }
        }
        String plain = token.replace("-", "");
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(Long.parseLong(plain.substring(0, 12), 16))
                .append(" 2 IN IP4 0.0.0.0\r\ns=-\r\nt=0 0\r\na=group:BUNDLE");
        for (int i = 0; i < sections.size(); i++) {
            sdp.append(' ').append(i);
        }
        sdp.append("\r\n").append(TOKEN).append(token).append("\r\n");
        for (int i = 0; i < sections.size(); i++) {
            String[] s = sections.get(i);
            sdp.append("m=").append(s[0]).append("\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(i)
                    .append("\r\na=ice-ufrag:").append(plain, 0, 8).append("\r\na=ice-pwd:").append(plain, 8, 32)
                    .append("\r\n").append(FINGERPRINT).append(certificate.sdpFingerprint())
                    .append("\r\na=setup:").append(offer == null ? "actpass" : "active").append("\r\n");
            if (s[1] != null) {
                sdp.append("a=rtcp-mux\r\na=").append(s[1]).append("\r\n");
            }
            sdp.append(s[2]);
        }
        return sdp.toString();
    }

    /** Counters of this end only: what its senders sent since the connection came up. */
    private RTCStatsReport report() {
        // Round-trip time and loss are fixed constants and the quality limitation is always none,
        // not measured as in WebRTC. Remote-inbound entries appear only while CONNECTED.
        double timestampUs = System.currentTimeMillis() * 1000.0;
        Map<String, RTCStats> map = new LinkedHashMap<>();
        boolean up = state == PeerConnectionState.CONNECTED;
        long now = (long) (timestampUs / 1000);
        double bytes = 0;
        int n = 0;
        for (RtpTransceiver t : transceivers) {
            RtpSender sender = t.getSender();
            sender.tick(now, up);
            bytes += sender.bytesSent;
            VideoSource source = sender.source();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("kind", "video");
            out.put("ssrc", 1000L + n);
            out.put("bytesSent", BigInteger.valueOf((long) sender.bytesSent));
            out.put("framesEncoded", (long) sender.framesEncoded);
            out.put("qualityLimitationReason", "none");
            if (up && source != null) {
                out.put("framesPerSecond", (double) sender.fps());
                out.put("frameWidth", (long) source.width);
                out.put("frameHeight", (long) source.height);
            }
            map.put("OT" + n, new RTCStats(timestampUs, "outbound-rtp", "OT" + n, out));
            if (up) {
                Map<String, Object> in = new LinkedHashMap<>();
                in.put("kind", "video");
                in.put("ssrc", 1000L + n);
                in.put("fractionLost", 0.0);
                in.put("packetsLost", 0);
                in.put("roundTripTime", 0.001);
                map.put("RI" + n, new RTCStats(timestampUs, "remote-inbound-rtp", "RI" + n, in));
            }
            n++;
        }
        Map<String, Object> pair = new LinkedHashMap<>();
        pair.put("state", up ? "succeeded" : "in-progress");
        pair.put("nominated", up);
        pair.put("bytesSent", BigInteger.valueOf((long) bytes));
        if (up) {
            pair.put("currentRoundTripTime", 0.001);
        }
        map.put("CP", new RTCStats(timestampUs, "candidate-pair", "CP", pair));
        return new RTCStatsReport(timestampUs, map);
    }
}
