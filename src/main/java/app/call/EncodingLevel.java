/*
 * Immutable pair of a frame-rate cap and a bitrate cap in kbps; two levels are equal only when
 * both values match.
 */
package app.call;

public final class EncodingLevel {
    public final int maxKbps;
    public final int maxFps;

    /**
     * Arguments come frame rate first, then bitrate, the reverse of the field order.
     */
    public EncodingLevel(int maxFps, int maxKbps) {
        this.maxFps = maxFps;
        this.maxKbps = maxKbps;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof EncodingLevel) && this.maxFps == ((EncodingLevel) obj).maxFps && this.maxKbps == ((EncodingLevel) obj).maxKbps);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so (30, 2500) hashes to 30 * 31 + 2500 =
        // 3430.
        return Integer.hashCode(this.maxKbps) + (Integer.hashCode(this.maxFps) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "EncodingLevel(maxFps=" + this.maxFps + ", maxKbps=" + this.maxKbps + ')';
    }
}
