/*
 * Walks an RTCStatsReport for a ScreenSession and collects three kinds of figures. Round-trip time
 * comes from a nominated or succeeded candidate pair, and loss from remote inbound video. Frame
 * rate, size, bytes sent and quality limitation come from outbound video. It then derives a send
 * bitrate against the previous report and passes a StatsSample to the handler. The two Object
 * fields are cast by role, so the same class can instead cancel a scheduled task on a Handler.
 */
package app.call;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;

import java.util.Map;

import app.schedule.ScheduledTask;
import app.support.MultiHolder;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public final class StatsCallback implements RTCStatsCollectorCallback {
    public final Object holder;
    public final Object task;

    public StatsCallback(Object holder, Object task) {
        this.holder = holder;
        this.task = task;
    }

    /**
     * Works only when holder is a MultiHolder whose state is a Handler and task is a
     * ScheduledTask; otherwise the casts throw ClassCastException.
     */
    public void cancel() {
        ((Handler) ((MultiHolder) this.holder).state).removeCallbacks((ScheduledTask) this.task);
    }

    @Override
    public void onStatsDelivered(RTCStatsReport report) {
        // Here the fields must instead be a PeerEventHandler and a ScreenSession.
        PeerEventHandler peerEventHandler = (PeerEventHandler) this.holder;
        ScreenSession screenSession = (ScreenSession) this.task;
        Intrinsics.checkNotNull(report);
        Double fps = null;
        Double rttMs = null;
        Double bytesSent = null;
        Double timestampUs = null;
        Double lossPercent = null;
        Integer frameWidth = null;
        Integer frameHeight = null;
        String limitation = null;
        for (RTCStats stats : report.getStatsMap().values()) {
            Map<String, Object> members = stats.getMembers();
            String type = stats.getType();
            if (type != null) {
                // Switching on the hash code and then confirming with equals picks among the three
                // report types; every other type is skipped.
                int hashCode = type.hashCode();
                if (hashCode != -819060207) {
                    if (hashCode != -296012013) {
                        if (hashCode == 1352460516 && type.equals("candidate-pair")) {
                            // When several entries match, later ones in map iteration order
                            // overwrite earlier values, and this holds for all three types. RTT
                            // arrives in seconds, so 0.045 becomes 45 ms.
                            if (Intrinsics.areEqual(members.get("nominated"), true) || Intrinsics.areEqual(members.get("state"), "succeeded")) {
                                Number roundTrip = ScreenSession.asDouble(members.get("currentRoundTripTime"));
                                if (roundTrip != null) {
                                    rttMs = Double.valueOf(roundTrip.doubleValue() * 1000.0d);
                                }
                            }
                        }
                    } else if (type.equals("remote-inbound-rtp") && Intrinsics.areEqual(members.get("kind"), "video")) {
                        // fractionLost is a fraction, so 0.02 becomes 2 percent.
                        Number fractionLost = ScreenSession.asDouble(members.get("fractionLost"));
                        if (fractionLost != null) {
                            lossPercent = Double.valueOf(fractionLost.doubleValue() * 100.0d);
                        }
                    }
                } else if (type.equals("outbound-rtp") && Intrinsics.areEqual(members.get("kind"), "video")) {
                    Double framesPerSecond = ScreenSession.asDouble(members.get("framesPerSecond"));
                    bytesSent = ScreenSession.asDouble(members.get("bytesSent"));
                    // The timestamp is in microseconds. Frame sizes are truncated to int, and a
                    // limitation reason that is not a String becomes null.
                    timestampUs = Double.valueOf(stats.getTimestampUs());
                    Object reasonValue = members.get("qualityLimitationReason");
                    String reason = reasonValue instanceof String ? (String) reasonValue : null;
                    Double width = ScreenSession.asDouble(members.get("frameWidth"));
                    Integer widthValue = width != null ? Integer.valueOf((int) width.doubleValue()) : null;
                    Double height = ScreenSession.asDouble(members.get("frameHeight"));
                    Integer heightValue = height != null ? Integer.valueOf((int) height.doubleValue()) : null;
                    frameWidth = widthValue;
                    frameHeight = heightValue;
                    fps = framesPerSecond;
                    limitation = reason;
                }
            }
        }
        Double lastBytes = screenSession.lastBytes;
        Double lastTimestamp = screenSession.lastTimestamp;
        Double bitrateKbps = null;
        // A bitrate needs the current bytes and timestamp plus a previous pair, and time must have
        // advanced. For example, 250000 more bytes over 1000000 us is 2000000 bits / 1000 ms =
        // 2000 kbps. The first report therefore yields null.
        if (bytesSent != null && timestampUs != null) {
            if (!(lastBytes == null || lastTimestamp == null)) {
                double now = timestampUs.doubleValue();
                double before = lastTimestamp.doubleValue();
                if (now > before) {
                    // Bits per millisecond, i.e. kilobits per second
                    bitrateKbps = Double.valueOf(((bytesSent.doubleValue() - lastBytes.doubleValue()) * 8) / ((timestampUs.doubleValue() - lastTimestamp.doubleValue()) / 1000));
                }
            }
            // The baseline moves whenever the current pair exists, even if no bitrate was
            // computed; a report without outbound video keeps the old baseline.
            screenSession.lastBytes = bytesSent;
            screenSession.lastTimestamp = timestampUs;
        }
        // A sample is always delivered, with null for anything the report lacked.
        peerEventHandler.accept(new StatsSample(fps, bitrateKbps, rttMs, lossPercent, limitation, frameWidth, frameHeight));
    }
}
