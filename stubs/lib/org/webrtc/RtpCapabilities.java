/* Stand-in for org.webrtc.RtpCapabilities. */
package org.webrtc;

import java.util.List;
import java.util.Map;

public class RtpCapabilities {
    public static class CodecCapability {
        public int preferredPayloadType;
        public String name;
        public MediaStreamTrack.MediaType kind;
        public Integer clockRate;
        public Map<String, String> parameters;
        public String mimeType;

        CodecCapability(int payloadType, String name, Map<String, String> parameters) {
            this.preferredPayloadType = payloadType;
            this.name = name;
            // Every codec gets video kind and a 90 kHz clock; the real SDK reports each codec's
            // own.
            this.kind = MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
            this.clockRate = 90000;
            this.parameters = parameters;
            this.mimeType = "video/" + name;
        }
    }

    public List<CodecCapability> codecs;

    RtpCapabilities(List<CodecCapability> codecs) {
        this.codecs = codecs;
    }
}
