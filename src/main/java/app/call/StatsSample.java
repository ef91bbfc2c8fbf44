/*
 * Immutable snapshot of one stats report, in which any field may be null when the report lacked
 * it; equality compares all seven fields.
 */
package app.call;

import kotlin.jvm.internal.Intrinsics;

public final class StatsSample {
    public final Double fps;
    public final Double bitrateKbps;
    public final Double rttMs;
    public final Double lossPercent;
    public final String limitation;
    public final Integer frameWidth;
    public final Integer frameHeight;

    /**
     * Units follow StatsCallback: frames per second, kilobits per second, milliseconds and
     * percent, with frame sizes in pixels.
     */
    public StatsSample(Double fps, Double bitrateKbps, Double rttMs, Double lossPercent, String limitation, Integer frameWidth, Integer frameHeight) {
        this.fps = fps;
        this.bitrateKbps = bitrateKbps;
        this.rttMs = rttMs;
        this.lossPercent = lossPercent;
        this.limitation = limitation;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof StatsSample)) {
                return false;
            }
            StatsSample statsSample = (StatsSample) obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals. The Double
            // fields therefore follow Double.equals, under which NaN equals NaN while 0.0 and -0.0
            // differ.
            if (!Intrinsics.areEqual(this.fps, statsSample.fps) || !Intrinsics.areEqual(this.bitrateKbps, statsSample.bitrateKbps) || !Intrinsics.areEqual(this.rttMs, statsSample.rttMs) || !Intrinsics.areEqual(this.lossPercent, statsSample.lossPercent) || !Intrinsics.areEqual(this.limitation, statsSample.limitation) || !Intrinsics.areEqual(this.frameWidth, statsSample.frameWidth) || !Intrinsics.areEqual(this.frameHeight, statsSample.frameHeight)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each field adds its hash, or 0 when null, and the running total is multiplied by 31
        // before the next field. A sample with every field null hashes to 0.
        Double fps = this.fps;
        int hashCode = (fps == null ? 0 : fps.hashCode()) * 31;
        Double bitrateKbps = this.bitrateKbps;
        int hashCode2 = (hashCode + (bitrateKbps == null ? 0 : bitrateKbps.hashCode())) * 31;
        Double rttMs = this.rttMs;
        int hashCode3 = (hashCode2 + (rttMs == null ? 0 : rttMs.hashCode())) * 31;
        Double lossPercent = this.lossPercent;
        int hashCode4 = (hashCode3 + (lossPercent == null ? 0 : lossPercent.hashCode())) * 31;
        String limitation = this.limitation;
        int hashCode5 = (hashCode4 + (limitation == null ? 0 : limitation.hashCode())) * 31;
        Integer frameWidth = this.frameWidth;
        int hashCode6 = (hashCode5 + (frameWidth == null ? 0 : frameWidth.hashCode())) * 31;
        Integer frameHeight = this.frameHeight;
        return hashCode6 + (frameHeight != null ? frameHeight.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "StatsSample(fps=" + this.fps + ", bitrateKbps=" + this.bitrateKbps + ", rttMs=" + this.rttMs + ", lossPercent=" + this.lossPercent + ", limitation=" + this.limitation + ", frameWidth=" + this.frameWidth + ", frameHeight=" + this.frameHeight + ')';
    }
}
