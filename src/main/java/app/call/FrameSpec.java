/*
 * Immutable frame size in pixels, equal when width and height both match. The fixed rate appears
 * only in toString and as a constant term in hashCode.
 */
package app.call;

import app.hash.HashCombiner;

// The frame rate is always 15
public final class FrameSpec {
    public final int height;
    public final int width;

    public FrameSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof FrameSpec) && this.width == ((FrameSpec) obj).width && this.height == ((FrameSpec) obj).height);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode(15) is just 15, so every hash is shifted by the same amount and only
        // width and height make hashes differ.
        return Integer.hashCode(15) + HashCombiner.combine(this.height, Integer.hashCode(this.width) * 31, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "FrameSpec(width=" + this.width + ", height=" + this.height + ", fps=15)";
    }
}
