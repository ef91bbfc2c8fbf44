/* Stand-in for org.webrtc.RtpTransceiver. */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpTransceiver {
    public enum RtpTransceiverDirection { SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE }

    public static final class RtpTransceiverInit {
        final RtpTransceiverDirection direction;

        public RtpTransceiverInit(RtpTransceiverDirection direction) {
            this.direction = direction;
        }
    }

    final MediaStreamTrack.MediaType mediaType;
    final RtpTransceiverDirection direction;
    private final RtpSender sender = new RtpSender();
    List<RtpCapabilities.CodecCapability> codecs;

    RtpTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiverDirection direction) {
        this.mediaType = mediaType;
        this.direction = direction;
    }

    public RtpSender getSender() {
        return sender;
    }

    /**
     * Copies the list without the native validation the real SDK performs.
     */
    public void setCodecPreferences(List<RtpCapabilities.CodecCapability> codecs) {
        this.codecs = new ArrayList<>(codecs);
    }
}
