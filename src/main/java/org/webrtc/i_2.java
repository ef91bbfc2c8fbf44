/*
 * Defers one of two calls on a VideoSink. Kind 0 runs EglRenderer.b with a latch and a frame
 * listener, and any other kind runs VideoFileRenderer.a with an I420 buffer and a frame.
 */
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public final class i_2 implements Runnable {
    
    public final int d;
    public final VideoSink e;
    public final Object f;
    public final Object g;
    
    /**
     * The kind comes last here, and the sink must be the renderer class its kind casts to.
     */
    public i_2(VideoSink sink, Object first, Object second, int kind) {
        this.d = kind;
        this.e = sink;
        this.f = first;
        this.g = second;
    }
    
    @Override
    public final void run() {
        switch(this.d) {
            case 0:
                EglRenderer.b((EglRenderer) this.e, (CountDownLatch) this.f, (EglRenderer.FrameListener) this.g);
                return;
            default:
                VideoFileRenderer.a((VideoFileRenderer) this.e, (VideoFrame.I420Buffer) this.f, (VideoFrame) this.g);
                return;
        }
    }
}
