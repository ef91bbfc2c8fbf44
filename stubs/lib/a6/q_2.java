/* Stand-in for okio.RealBufferedSource: a buffered source over an InputStream. */
package a6;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class q_2 implements i_2 {
    public final InputStream in;

    public q_2(InputStream in) {
        this.in = in;
    }

    /** Discards exactly byteCount bytes; EOFException when the source ends first. */
    @Override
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
