/* Stand-in for okio.RealBufferedSource: a buffered source over an InputStream. */
package a6;

import java.io.InputStream;

public class q_2 extends bytes.BufferSource implements i_2 {
    public q_2(InputStream in) {
        super(in);
    }
}
