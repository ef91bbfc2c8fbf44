package pairing;

/** Size in pixels, rotation (Surface.ROTATION_*) and density of the default display. */
public final class ScreenGeometry {
    public final int width;
    public final int height;
    public final int rotation;
    public final int dpi;

    public ScreenGeometry(int width, int height, int rotation, int dpi) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.dpi = dpi;
    }
}
