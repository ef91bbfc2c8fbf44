/* Stand-in for org.webrtc.VideoFrame (compile-only: no frames are produced). */
package org.webrtc;

public class VideoFrame {
    public interface I420Buffer {
    }
}
