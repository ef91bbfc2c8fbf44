/* Stand-in for org.webrtc.TextureBufferImpl (compile-only: R8-renamed lambda body). */
package org.webrtc;

public class TextureBufferImpl {
    public interface RefCountMonitor {
    }

    public static void a(TextureBufferImpl buffer, RefCountMonitor monitor) {
    }
}
