package app.decode;

import org.webrtc.RtpCapabilities;

/**
 * Codec selectors for CodecFilter.filter. Kind 10 ranks a primary video codec (H264 first, then
 * VP8, VP9, AV1; null for anything else); kind 11 tells whether a codec rides along with the
 * primaries (retransmission and error correction).
 */
public final class CodecSelector implements p4.c_2 {
    public final int kind;

    public CodecSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object f(Object value) {
        String name = ((RtpCapabilities.CodecCapability) value).name;
        if (kind == 10) {
            int rank = "H264".equalsIgnoreCase(name) ? 0 : "VP8".equalsIgnoreCase(name) ? 1
                    : "VP9".equalsIgnoreCase(name) ? 2 : "AV1".equalsIgnoreCase(name) ? 3 : -1;
            return rank < 0 ? null : Integer.valueOf(rank);
        }
        return "rtx".equalsIgnoreCase(name) || "red".equalsIgnoreCase(name) || "ulpfec".equalsIgnoreCase(name);
    }
}
