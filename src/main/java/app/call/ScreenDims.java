/*
 * Carries the display's width, height, rotation and dpi, which CallSession uses to size frames and
 * to fill the operator's screen message.
 */
package app.call;

/** Display geometry compared by value, so repeated display events with the same geometry are one change. */
public final class ScreenDims {
    public final int width;
    public final int height;
    public final int rotation;
    public final int dpi;

    public ScreenDims(int width, int height, int rotation, int dpi) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.dpi = dpi;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ScreenDims)) {
            return false;
        }
        ScreenDims o = (ScreenDims) obj;
        return width == o.width && height == o.height && rotation == o.rotation && dpi == o.dpi;
    }

    @Override
    public int hashCode() {
        // Consistent with equals over the same four fields; for example (1, 2, 0, 0) hashes to
        // 31713, and int overflow simply wraps.
        return ((width * 31 + height) * 31 + rotation) * 31 + dpi;
    }

    @Override
    public String toString() {
        return "ScreenDims(width=" + width + ", height=" + height + ", rotation=" + rotation + ", dpi=" + dpi + ')';
    }
}
