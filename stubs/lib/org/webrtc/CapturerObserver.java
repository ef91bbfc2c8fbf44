/* Stand-in for org.webrtc.CapturerObserver. */
package org.webrtc;

/**
 * Lacks onFrameCaptured, which WebRTC's CapturerObserver declares.
 */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
