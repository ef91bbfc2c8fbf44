/* Stand-in for org.webrtc.VideoFileRenderer (compile-only: R8-renamed lambda bodies). */
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class VideoFileRenderer implements VideoSink {
    @Override
    public void onFrame(VideoFrame frame) {
    }

    public static void a(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
    }

    public static void b(VideoFileRenderer renderer, VideoFrame frame) {
    }

    public static void d(VideoFileRenderer renderer, CountDownLatch latch) {
    }
}
