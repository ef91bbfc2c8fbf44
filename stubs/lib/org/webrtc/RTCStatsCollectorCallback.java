/* Stand-in for org.webrtc.RTCStatsCollectorCallback. */
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
