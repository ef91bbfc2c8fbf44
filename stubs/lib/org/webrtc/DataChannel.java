/* Stand-in for org.webrtc.DataChannel: messages go to the channel with the same id on the connected peer. */
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final PeerConnection owner;
    private final String label;
    private final int id;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;

    DataChannel(PeerConnection owner, String label, int id) {
        this.owner = owner;
        this.label = label;
        this.id = id;
    }

    public String label() {
        return label;
    }

    public int id() {
        return id;
    }

    public State state() {
        return state;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    /**
     * Copies the payload before posting, so later writes to the caller's buffer don't reach the
     * peer. onBufferedAmountChange is never raised here, unlike WebRTC, which reports its send
     * queue through it.
     */
    public boolean send(Buffer buffer) {
        DataChannel peer = owner.remoteChannel(id);
        if (state != State.OPEN || peer == null) {
            return false;
        }
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        PeerConnection.post(() -> {
            Observer o = peer.observer;
            if (o != null && peer.state == State.OPEN) {
                o.onMessage(new Buffer(ByteBuffer.wrap(bytes), buffer.binary));
            }
        });
        return true;
    }

    void setState(State next) {
        if (state == next || state == State.CLOSED) {
            return;
        }
        state = next;
        PeerConnection.post(() -> {
            Observer o = observer;
            if (o != null) {
                o.onStateChange();
            }
        });
    }

    /** Closing one end closes the other end too. */
    public void close() {
        DataChannel peer = owner.remoteChannel(id);
        setState(State.CLOSED);
        if (peer != null) {
            peer.setState(State.CLOSED);
        }
    }

    public void dispose() {
        close();
        observer = null;
    }
}
