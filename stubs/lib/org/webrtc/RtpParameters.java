/* Stand-in for org.webrtc.RtpParameters (one encoding per sender). */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
    public enum DegradationPreference { DISABLED, MAINTAIN_FRAMERATE, MAINTAIN_RESOLUTION, BALANCED }

    public static class Encoding {
        public boolean active = true;
        public Integer maxBitrateBps;
        public Integer maxFramerate;
    }

    public DegradationPreference degradationPreference;
    public final List<Encoding> encodings = new ArrayList<>();

    /**
     * This helper is absent from the real class; it copies the preference and each encoding's
     * three fields.
     */
    RtpParameters copy() {
        RtpParameters copy = new RtpParameters();
        copy.degradationPreference = degradationPreference;
        for (Encoding e : encodings) {
            Encoding c = new Encoding();
            c.active = e.active;
            c.maxBitrateBps = e.maxBitrateBps;
            c.maxFramerate = e.maxFramerate;
            copy.encodings.add(c);
        }
        return copy;
    }
}
