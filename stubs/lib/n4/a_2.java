/* Stand-in for kotlin.io.ExposingBufferByteArrayOutputStream: a() = the internal buffer. */
package n4;

import java.io.ByteArrayOutputStream;

public final class a_2 extends ByteArrayOutputStream {
    public a_2(int size) {
        super(size);
    }

    public byte[] a() {
        return buf;
    }
}
