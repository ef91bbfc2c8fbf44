/* Stand-in for okio.BufferedSource (skip only), reading from an InputStream. */
package bytes;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BufferSource {
    public final InputStream in;

    public BufferSource(InputStream in) {
        this.in = in;
    }

    /** Discards exactly byteCount bytes; EOFException when the source ends first. */
    public void skip(long byteCount) throws IOException {
        while (byteCount > 0) {
            long skipped = in.skip(byteCount);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            byteCount -= skipped;
        }
    }
}
