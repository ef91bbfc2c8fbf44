/* Stand-in for org.webrtc.MediaConstraints (no constraint is read). */
package org.webrtc;

public class MediaConstraints {
}
