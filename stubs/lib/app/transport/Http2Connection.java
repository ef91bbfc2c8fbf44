/* Stand-in for okhttp3.internal.http2.Http2Connection: the fields the merged tasks use
 * (peerLimit = intervalPongsReceived, writeCount = intervalPingsSent, streams = currentPushRequests
 * keyed by stream id) and close(connectionCode, streamCode, cause). Used as the connection lock. */
package app.transport;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Http2Connection {
    public final Http2Writer writer;
    public final Map<Integer, Object> streams = new LinkedHashMap<>();
    public long peerLimit;
    public long writeCount;
    public boolean closed;
    public IOException failure;

    public Http2Connection(OutputStream sink) {
        this.writer = new Http2Writer(sink);
    }

    /** Sends GOAWAY with connectionCode, drops the streams and closes the writer; later calls do nothing. */
    public void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            failure = cause;
            streams.clear();
        }
        try {
            writer.goAway(0, connectionCode);
        } catch (IOException ignored) {
            // already failing
        }
        try {
            writer.close();
        } catch (IOException ignored) {
            // already failing
        }
    }
}
