/* Stand-in for org.webrtc.RtpSender: holds the track and parameters, and counts what it sends. */
package org.webrtc;

public class RtpSender {
    private volatile MediaStreamTrack track;
    private RtpParameters parameters = new RtpParameters();
    double bytesSent;
    double framesEncoded;
    private long lastMs;

    RtpSender() {
        parameters.encodings.add(new RtpParameters.Encoding());
    }

    public boolean setTrack(MediaStreamTrack track, boolean takeOwnership) {
        this.track = track;
        return true;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public synchronized RtpParameters getParameters() {
        return parameters.copy();
    }

    public synchronized boolean setParameters(RtpParameters parameters) {
        this.parameters = parameters.copy();
        return true;
    }

    /** The source being sent, or null when no capturing video track is attached. */
    VideoSource source() {
        MediaStreamTrack t = track;
        VideoSource source = t instanceof VideoTrack ? ((VideoTrack) t).source : null;
        return source != null && source.capturing ? source : null;
    }

    /** Frames per second actually sent: the capture rate capped by the encoding's limit. */
    synchronized int fps() {
        VideoSource source = source();
        Integer cap = parameters.encodings.get(0).maxFramerate;
        return source == null ? 0 : cap == null ? source.fps : Math.min(source.fps, cap);
    }

    /** Advances the counters to nowMs at the encoding's bitrate cap (2.5 Mbps when none) while sending. */
    synchronized void tick(long nowMs, boolean sending) {
        if (sending && lastMs != 0 && source() != null) {
            Integer bps = parameters.encodings.get(0).maxBitrateBps;
            double seconds = (nowMs - lastMs) / 1000.0;
            bytesSent += seconds * (bps == null ? 2500000 : bps) / 8;
            framesEncoded += seconds * fps();
        }
        lastMs = nowMs;
    }
}
