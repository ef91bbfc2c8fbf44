/*
 * Packs one of six deferred calls into a Runnable. The kind code picks which static helper run()
 * invokes, and the stored target and argument are cast to the types that helper expects. Three
 * helpers take a CountDownLatch, Runnable or RefCountMonitor, and three take a VideoFrame.
 */
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public final class a0_2 implements Runnable {
    
    public final int d;
    public final Object e;
    public final Object f;
    
    /**
     * The casts happen only in run(), so a target or argument that does not match its kind passes
     * construction and fails with ClassCastException when run.
     */
    public a0_2(int kind, Object target, Object argument) {
        this.d = kind;
        this.e = target;
        this.f = argument;
    }
    
    @Override
    public final void run() {
        switch(this.d) {
            case 0:
                TextureBufferImpl.a((TextureBufferImpl) this.e, (TextureBufferImpl.RefCountMonitor) this.f);
                return;
            case 1:
                EglRenderer.g((EglRenderer) this.e, (Runnable) this.f);
                return;
            case 2:
                EglRenderer.e((EglRenderer) this.e, (CountDownLatch) this.f);
                return;
            case 3:
                VideoFileRenderer.b((VideoFileRenderer) this.e, (VideoFrame) this.f);
                return;
            case 4:
                VideoFileRenderer.d((VideoFileRenderer) this.e, (CountDownLatch) this.f);
                return;
            // Kinds 0 to 4 each have their own case, and every other value, not just 5, reaches
            // the VideoSource call.
            default:
                VideoSource.b((VideoSource) this.e, (VideoFrame) this.f);
                return;
        }
    }
}
