/*
 * Runs the HTTP/2 connection tasks against a connection that writes into a byte buffer, comparing
 * the bytes as hex. It covers a ping and the close that follows an unanswered one, a stream
 * cancel, window-update and reset frames, and a write failure that closes the connection.
 */
package app.transport;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSource;
import okio.Okio;
import org.junit.Test;

/** The HTTP/2 tasks write RFC 7540 frames: 9-byte header (length, type, flags, stream) then payload. */
public class Http2TasksTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * A new buffer and connection for each test, with out.reset() clearing the bytes between steps
     * inside a test.
     */
    private final Http2Connection conn = new Http2Connection(out);

    private String written() {
        StringBuilder sb = new StringBuilder();
        for (byte b : out.toByteArray()) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void pingSendsPingOrClosesWhenPongMissing() {
        assertEquals(5L, new Http2PingTask(conn, 5L, 0).invoke());
        // PING: length 8, type 06, no flags, stream 0, then the 8-byte payload.
        assertEquals("000008060000000000" + "0000000100000000", written());
        assertEquals(1L, conn.writeCount);
        out.reset();
        // A second ping task on the same connection returns -1 and sends GOAWAY (type 07) with
        // last stream 0 and error code 1.
        assertEquals(-1L, new Http2PingTask(conn, 5L, 0).invoke());
        assertEquals("000008070000000000" + "0000000000000001", written()); // GOAWAY PROTOCOL_ERROR
        assertTrue(conn.closed);
    }

    @Test
    public void cancelSkipsBytesThenResetsAndForgetsStream() throws IOException {
        conn.streams.put(3, "s");
        BufferedSource source = Okio.buffer(Okio.source(new ByteArrayInputStream(new byte[]{1, 2, 3, 4, 5})));
        // Three source bytes are skipped, then RST_STREAM (type 03) goes out for stream 3 with
        // error code 8 and the stream leaves the map. Reading 4 next shows exactly three bytes
        // were consumed.
        assertSame(Unit.INSTANCE, new StreamCancelTask(conn, 3, source, 3, false).invoke());
        assertEquals("000004030000000003" + "00000008", written()); // RST_STREAM CANCEL
        assertFalse(conn.streams.containsKey(3));
        assertEquals(4, source.readByte());
        conn.streams.put(5, "s");
        out.reset();
        // Only two bytes remain when nine are requested, so no frame is written and stream 5 stays
        // registered.
        new StreamCancelTask(conn, 5, source, 9, false).invoke(); // source ends first
        assertEquals("", written());
        assertTrue(conn.streams.containsKey(5));
    }

    @Test
    public void windowUpdateAndResetFrames() {
        new WindowUpdateTask(conn, 5, 1000).invoke();
        assertSame(Unit.INSTANCE, new MessageTask(conn, 7, ErrorCode.PROTOCOL_ERROR).invoke());
        // WINDOW_UPDATE (type 08) for stream 5 with increment 0x3e8, which is 1000, then
        // RST_STREAM for stream 7 with code 1.
        assertEquals("000004080000000005" + "000003e8" + "000004030000000007" + "00000001", written());
    }

    @Test
    public void failedWriteClosesConnection() {
        // Every write throws, so the first frame fails. invoke() must not rethrow, and the
        // connection records the failure, marks itself closed and drops all streams.
        Http2Connection broken = new Http2Connection(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("down");
            }
        });
        broken.streams.put(1, "s");
        new WindowUpdateTask(broken, 1, 10).invoke();
        assertTrue(broken.closed);
        assertEquals("down", broken.failure.getMessage());
        assertTrue(broken.streams.isEmpty());
    }
}
