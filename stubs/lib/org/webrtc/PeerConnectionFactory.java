/* Stand-in for org.webrtc.PeerConnectionFactory. */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PeerConnectionFactory {
    public static class Builder {
        public PeerConnectionFactory createPeerConnectionFactory() {
            // Works without a prior initialize call, whereas the real SDK throws
            // IllegalStateException then.
            return new PeerConnectionFactory();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id, source);
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        return new PeerConnection(config, observer);
    }

    /**
     * Returns a fixed codec list for video and an empty one otherwise; the real SDK reports the
     * device's encoders.
     */
    public RtpCapabilities getRtpSenderCapabilities(MediaStreamTrack.MediaType mediaType) {
        List<RtpCapabilities.CodecCapability> codecs = new ArrayList<>();
        if (mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) {
            codecs.add(new RtpCapabilities.CodecCapability(96, "VP8", Map.of()));
            codecs.add(new RtpCapabilities.CodecCapability(97, "rtx", Map.of("apt", "96")));
            codecs.add(new RtpCapabilities.CodecCapability(98, "VP9", Map.of("profile-id", "0")));
            codecs.add(new RtpCapabilities.CodecCapability(102, "H264",
                    Map.of("level-asymmetry-allowed", "1", "packetization-mode", "1", "profile-level-id", "42e01f")));
            codecs.add(new RtpCapabilities.CodecCapability(45, "AV1", Map.of()));
            codecs.add(new RtpCapabilities.CodecCapability(116, "red", Map.of()));
            codecs.add(new RtpCapabilities.CodecCapability(117, "ulpfec", Map.of()));
        }
        return new RtpCapabilities(codecs);
    }

    public void dispose() {
    }
}
