/* Stand-in for okhttp3.internal.ws.WebSocketWriter: writes RFC 6455 client frames (always masked). */
package websocket;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import okio.ByteString;

public final class WebSocketWriter {
    private final OutputStream sink;
    private final Random random;

    public WebSocketWriter(OutputStream sink, Random random) {
        this.sink = sink;
        this.random = random;
    }

    /** Ping (0x9), pong (0xA) or close (0x8); the payload is at most 125 bytes. */
    public void writeControlFrame(int opcode, ByteString payload) throws IOException {
        if (payload.size() > 125) {
            throw new IllegalArgumentException("Payload size must be less than or equal to 125");
        }
        writeFrame(opcode, payload.toByteArray());
    }

    /** Close frame: two-byte code then the UTF-8 reason; code 1005 (no status) sends an empty payload. */
    public void writeClose(int code, String reason) throws IOException {
        byte[] text = reason == null ? new byte[0] : reason.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[code == 1005 ? 0 : 2 + text.length];
        if (payload.length > 0) {
            payload[0] = (byte) (code >>> 8);
            payload[1] = (byte) code;
            System.arraycopy(text, 0, payload, 2, text.length);
        }
        writeControlFrame(0x8, ByteString.of(payload));
    }

    /** One final data frame: text (0x1) or binary (0x2). */
    public void writeMessage(int opcode, byte[] data) throws IOException {
        writeFrame(opcode, data);
    }

    private synchronized void writeFrame(int opcode, byte[] data) throws IOException {
        byte[] header = new byte[14];
        int n = 0;
        int length = data.length;
        header[n++] = (byte) (0x80 | opcode);
        if (length <= 125) {
            header[n++] = (byte) (0x80 | length);
        } else if (length <= 0xffff) {
            header[n++] = (byte) (0x80 | 126);
            header[n++] = (byte) (length >>> 8);
            header[n++] = (byte) length;
        } else {
            header[n++] = (byte) (0x80 | 127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                header[n++] = (byte) ((long) length >>> shift);
            }
        }
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        System.arraycopy(mask, 0, header, n, 4);
        n += 4;
        byte[] masked = new byte[length];
        for (int i = 0; i < length; i++) {
            masked[i] = (byte) (data[i] ^ mask[i & 3]);
        }
        sink.write(header, 0, n);
        sink.write(masked);
        sink.flush();
    }
}
