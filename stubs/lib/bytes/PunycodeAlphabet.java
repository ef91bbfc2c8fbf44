/* Stand-in for okio.ByteString: an immutable byte sequence (EMPTY is ByteString.EMPTY). */
package bytes;

import java.util.Arrays;

public final class PunycodeAlphabet {
    public static final PunycodeAlphabet EMPTY = new PunycodeAlphabet(new byte[0]);

    private final byte[] data;

    private PunycodeAlphabet(byte[] data) {
        this.data = data;
    }

    public static PunycodeAlphabet of(byte... data) {
        return new PunycodeAlphabet(data.clone());
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PunycodeAlphabet && Arrays.equals(data, ((PunycodeAlphabet) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
