/* Stand-in for org.webrtc.VideoTrack: a track fed by one VideoSource. */
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {
    private final String id;
    final VideoSource source;

    VideoTrack(String id, VideoSource source) {
        this.id = id;
        this.source = source;
    }

    public String id() {
        return id;
    }
}
