/*
 * Receives events from the session's data channel and posts them through TaskRunner as tasks bound
 * to the call's CallRef and controller. Incoming text messages are decoded as UTF-8 and forwarded.
 * A change to the OPEN state is reported. Binary messages, and text above the size limit, are
 * dropped with no signal.
 */
package app.call;

import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;

import app.tasks.TaskRunner;
import org.webrtc.DataChannel;

public final class DataChannelObserver implements DataChannel.Observer {
    public final ScreenSession session;

    public DataChannelObserver(ScreenSession screenSession) {
        this.session = screenSession;
    }

    @Override // org.webrtc.DataChannel.Observer
    public final void onBufferedAmountChange(long amount) {
    }

    @Override // org.webrtc.DataChannel.Observer
    public final void onMessage(DataChannel.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // Only text messages of at most 4096 bytes are handed on
        if (!buffer.binary) {
            ByteBuffer byteBuffer = buffer.data;
            int remaining = byteBuffer.remaining();
            // A larger text message is ignored as a whole rather than truncated.
            if (remaining <= 4096) {
                byte[] bytes = new byte[remaining];
                // get copies the remaining bytes and advances the buffer's position.
                byteBuffer.get(bytes);
                CallRef callRef = this.session.signaling;
                String text = new String(bytes, Charsets.UTF_8);
                CallSession controller = callRef.controller;
                TaskRunner.post(new SessionTask(controller, callRef, text, 4));
            }
        }
    }

    @Override // org.webrtc.DataChannel.Observer
    public final void onStateChange() {
        ScreenSession screenSession = this.session;
        // Other states, such as CLOSING or CLOSED, post nothing.
        if (screenSession.dataChannel.state() == DataChannel.State.OPEN) {
            CallRef callRef = screenSession.signaling;
            CallSession controller = callRef.controller;
            TaskRunner.post(new CallTask(2, controller, callRef));
        }
    }
}
