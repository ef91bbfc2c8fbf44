/* Stand-in for org.webrtc.MediaStreamTrack. */
package org.webrtc;

public class MediaStreamTrack {
    public enum MediaType { MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO }

    /**
     * Empty here, unlike WebRTC, which frees the native track.
     */
    public void dispose() {
    }
}
