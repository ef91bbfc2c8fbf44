/* Stand-in for org.webrtc.ScreenCapturerAndroid: no pixels; it hands the capture format to the source. */
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid {
    public final Intent permissionData;
    public final MediaProjection.Callback callback;
    private CapturerObserver observer;
    private boolean disposed;

    public ScreenCapturerAndroid(Intent permissionData, MediaProjection.Callback callback) {
        this.permissionData = permissionData;
        this.callback = callback;
    }

    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    public void startCapture(int width, int height, int fps) {
        if (disposed || observer == null) {
            throw new IllegalStateException("capturer not initialized");
        }
        changeCaptureFormat(width, height, fps);
        // Reports a successful start at once with no projection or frames, unlike the real
        // capturer, which records the screen.
        observer.onCapturerStarted(true);
    }

    public void changeCaptureFormat(int width, int height, int fps) {
        if (observer instanceof VideoSource.Feed) {
            ((VideoSource.Feed) observer).format(width, height, fps);
        }
    }

    public void stopCapture() {
        if (observer != null) {
            observer.onCapturerStopped();
        }
    }

    public void dispose() {
        disposed = true;
    }
}
