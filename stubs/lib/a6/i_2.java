/* Stand-in for okio.BufferedSource. */
package a6;

import java.io.IOException;

public interface i_2 {
    void skip(long byteCount) throws IOException;
}
