/* Stand-in for org.webrtc.MediaStream (type only: streams are never added to a send-only peer). */
package org.webrtc;

public class MediaStream {
}
