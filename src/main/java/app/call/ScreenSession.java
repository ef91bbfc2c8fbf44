/*
 * Owns one send-only screen-sharing peer connection. The constructor builds a screencast video
 * source and track, a PeerConnection from the given ICE servers and certificate, a send-only video
 * transceiver with filtered codec preferences, and a pre-negotiated ordered data channel.
 * applyFrameSpec attaches the track on first use and caps frame rate and bitrate for a frame size.
 * releaseCapture tears down the capturer and its surface helper, and sendText writes UTF-8 text on
 * the channel. Observers created here report through the CallRef in signaling, and StatsCallback
 * keeps its bitrate baseline in lastBytes and lastTimestamp.
 */
package app.call;

import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.codec.CodecFilter;
import app.decode.CodecSelector;
import app.pairing.IceServer;
import org.webrtc.DataChannel;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtcCertificatePem;
import org.webrtc.RtpCapabilities;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import kotlin.collections.CollectionsKt;

public final class ScreenSession {
    public final DataChannel dataChannel;
    public final WebRtcEnv env;
    public ScreenCapturerAndroid capturer;
    public boolean closed;
    public FrameSpec frameSpec;
    public Double lastBytes;
    public Double lastTimestamp;
    public final PeerConnection peerConnection;
    public final PeerConnectionFactory factory;
    public final CallRef signaling;
    public SurfaceTextureHelper surfaceHelper;
    public final RtpTransceiver transceiver;
    public boolean trackAttached;
    public final VideoSource videoSource;
    public final VideoTrack videoTrack;

    public ScreenSession(WebRtcEnv webRtcEnv, RtcCertificatePem certificate, ArrayList iceServerConfigs, CallRef callRef) {
        Intrinsics.checkNotNullParameter(webRtcEnv, "rt");
        Intrinsics.checkNotNullParameter(certificate, "cert");
        this.env = webRtcEnv;
        this.signaling = callRef;
        // The factory is read from WebRtcEnv's holder; nothing in this class disposes it.
        Object value = webRtcEnv.factory.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        PeerConnectionFactory peerConnectionFactory = (PeerConnectionFactory) value;
        this.factory = peerConnectionFactory;
        // true marks the source as a screencast source.
        VideoSource createVideoSource = peerConnectionFactory.createVideoSource(true);
        Intrinsics.checkNotNullExpressionValue(createVideoSource, "createVideoSource(...)");
        this.videoSource = createVideoSource;
        VideoTrack createVideoTrack = peerConnectionFactory.createVideoTrack("tc-screen", createVideoSource);
        Intrinsics.checkNotNullExpressionValue(createVideoTrack, "createVideoTrack(...)");
        this.videoTrack = createVideoTrack;
        List list = iceServerConfigs;
        // Initial capacity comes from the list size, using 10 only when the size is unknown.
        ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object obj : list) {
            IceServer iceServer = (IceServer) obj;
            PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(iceServer.urls);
            builder.setUsername(iceServer.username);
            builder.setPassword(iceServer.credential);
            iceServers.add(builder.createIceServer());
        }
        // The configuration asks for unified plan, one bundled transport, mandatory RTCP
        // multiplexing and an ECDSA key. DTLS uses the supplied certificate instead of generating
        // one.
        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(iceServers);
        rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfiguration.keyType = PeerConnection.KeyType.ECDSA;
        rtcConfiguration.certificate = certificate;
        PeerConnection createPeerConnection = peerConnectionFactory.createPeerConnection(rtcConfiguration, new PeerConnectionObserver(this));
        // Track and source are disposed before throwing, because no session object will exist to
        // release them.
        if (createPeerConnection == null) {
            this.videoTrack.dispose();
            this.videoSource.dispose();
            throw new IllegalStateException("PeerConnection non creata");
        }
        this.peerConnection = createPeerConnection;
        RtpTransceiver addTransceiver = createPeerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY));
        Intrinsics.checkNotNullExpressionValue(addTransceiver, "addTransceiver(...)");
        this.transceiver = addTransceiver;
        try {
            List<RtpCapabilities.CodecCapability> codecs = peerConnectionFactory.getRtpSenderCapabilities(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO).codecs;
            Intrinsics.checkNotNull(codecs);
            // Codecs are narrowed by two CodecSelector filters. An empty result, or any exception
            // while reading capabilities, leaves the transceiver's default preferences in place.
            ArrayList filter = CodecFilter.filter(codecs, new CodecSelector(10), new CodecSelector(11));
            if (!filter.isEmpty()) {
                this.transceiver.setCodecPreferences(filter);
            }
        } catch (Exception ignored) {
        }
        DataChannel.Init init = new DataChannel.Init();
        // A negotiated channel is not announced in-band, so the remote side must create its own
        // channel with id 0 before messages flow; ordered keeps message order.
        init.negotiated = true;
        init.id = 0;
        init.ordered = true;
        DataChannel createDataChannel = createPeerConnection.createDataChannel("tc", init);
        Intrinsics.checkNotNullExpressionValue(createDataChannel, "createDataChannel(...)");
        this.dataChannel = createDataChannel;
        // Registered last, once dataChannel is assigned, because the observer's onStateChange
        // reads session.dataChannel.
        this.dataChannel.registerObserver(new DataChannelObserver(this));
    }

    /**
     * Returns null for null or any non-Number value, so stats members of other types count as
     * missing.
     */
    public static Double asDouble(Object value) {
        Number num = value instanceof Number ? (Number) value : null;
        if (num != null) {
            return Double.valueOf(num.doubleValue());
        }
        return null;
    }

    public final void applyFrameSpec(FrameSpec frameSpec) {
        RtpSender sender = this.transceiver.getSender();
        // The track is attached only once; false leaves ownership with this session, so the sender
        // does not dispose the track.
        if (!this.trackAttached) {
            sender.setTrack(this.videoTrack, false);
            this.trackAttached = true;
        }
        try {
            // frameSpec is stored before the parameters are touched, so it records the requested
            // size even when setParameters throws and the exception is swallowed below.
            this.frameSpec = frameSpec;
            RtpParameters parameters = sender.getParameters();
            parameters.degradationPreference = RtpParameters.DegradationPreference.BALANCED;
            for (RtpParameters.Encoding encoding : parameters.encodings) {
                encoding.maxFramerate = 15;
                // The middle ladder level's bitrate, scaled by pixel count relative to 737280 pixels
                int kbps = (int) Math.round((((double) ((EncodingLevel) EncodingLadder.defaultLadder.get(2)).maxKbps) * ((double) frameSpec.width) * ((double) frameSpec.height)) / 737280.0d);
                // A zero or very small frame size rounds to 0, which is raised to 1 kbps.
                if (kbps < 1) {
                    kbps = 1;
                }
                encoding.maxBitrateBps = Integer.valueOf(kbps * 1000);
            }
            sender.setParameters(parameters);
        } catch (Exception ignored) {
        }
    }

    public final void releaseCapture() {
        ScreenCapturerAndroid screenCapturerAndroid = this.capturer;
        SurfaceTextureHelper surfaceTextureHelper = this.surfaceHelper;
        // Fields are cleared before the teardown calls, so a repeated call finds nothing to
        // release.
        this.capturer = null;
        this.surfaceHelper = null;
        // Stop runs before dispose, and each step has its own catch, so a failure in one step
        // still lets the rest run.
        if (screenCapturerAndroid != null) {
            try {
                screenCapturerAndroid.stopCapture();
            } catch (Exception ignored) {
            }
        }
        if (screenCapturerAndroid != null) {
            try {
                screenCapturerAndroid.dispose();
            } catch (Exception ignored) {
            }
        }
        if (surfaceTextureHelper != null) {
            try {
                surfaceTextureHelper.dispose();
            } catch (Exception ignored) {
            }
        }
    }

    public final boolean sendText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Returns false without sending when closed is set or the channel is not OPEN; otherwise
        // it returns send's own result.
        if (!this.closed) {
            DataChannel dataChannel = this.dataChannel;
            if (dataChannel.state() == DataChannel.State.OPEN) {
                byte[] bytes = text.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                // false marks the buffer as text, the only kind DataChannelObserver forwards.
                return dataChannel.send(new DataChannel.Buffer(ByteBuffer.wrap(bytes), false));
            }
        }
        return false;
    }
}
