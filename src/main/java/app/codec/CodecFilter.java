package app.codec;

import java.util.ArrayList;
import java.util.List;

import app.call.ValueComparator;
import org.webrtc.RtpCapabilities;

public final class CodecFilter {
    private CodecFilter() {
    }

    /**
     * The codecs that rank gives a rank for, best rank first (ties keep their order), followed by
     * the codecs extra accepts, in their order. Empty when no codec ranks.
     */
    public static ArrayList filter(List<RtpCapabilities.CodecCapability> codecs, p4.c_2 rank, p4.c_2 extra) {
        ArrayList<c4.f_2> ranked = new ArrayList<>();
        for (RtpCapabilities.CodecCapability codec : codecs) {
            Object r = rank.f(codec);
            if (r != null) {
                ranked.add(new c4.f_2(codec, r));
            }
        }
        ranked.sort(new ValueComparator());
        ArrayList result = new ArrayList();
        for (c4.f_2 pair : ranked) {
            result.add(pair.d);
        }
        if (!result.isEmpty()) {
            for (RtpCapabilities.CodecCapability codec : codecs) {
                if (Boolean.TRUE.equals(extra.f(codec))) {
                    result.add(codec);
                }
            }
        }
        return result;
    }
}
