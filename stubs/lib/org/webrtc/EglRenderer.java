/* Stand-in for org.webrtc.EglRenderer (compile-only: R8-renamed lambda bodies). */
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class EglRenderer implements VideoSink {
    public interface FrameListener {
    }

    /**
     * Empty here, while WebRTC's EglRenderer queues the frame for drawing.
     */
    @Override
    public void onFrame(VideoFrame frame) {
    }

    public static void b(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
    }

    public static void e(EglRenderer renderer, CountDownLatch latch) {
    }

    public static void g(EglRenderer renderer, Runnable runnable) {
    }
}
