/* Stand-in for org.webrtc.VideoSource: remembers the capture format while a capturer feeds it. */
package org.webrtc;

public class VideoSource {
    int width;
    int height;
    int fps;
    volatile boolean capturing;

    /** The observer a capturer feeds; the stand-in capturer hands it the format instead of frames. */
    final class Feed implements CapturerObserver {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
        }

        void format(int w, int h, int f) {
            width = w;
            height = h;
            fps = f;
        }
    }

    public CapturerObserver getCapturerObserver() {
        return new Feed();
    }

    public void dispose() {
        capturing = false;
    }

    /** Compile-only: R8-renamed frame lambda of the real SDK. */
    public static void b(VideoSource source, VideoFrame frame) {
    }
}
