/* Stand-in for kotlin.collections.ArraysKt: h0 = toSet, O = asList, Q = copyInto, W = copyOfRange, e0 = plus. */
package d4;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class l_2 {
    private l_2() {
    }

    public static Set h0(Object[] array) {
        return new LinkedHashSet<>(Arrays.asList(array));
    }

    public static List O(Object[] array) {
        return Arrays.asList(array);
    }

    public static byte[] Q(int destinationOffset, int startIndex, int endIndex, byte[] source, byte[] destination) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static byte[] W(byte[] array, int fromIndex, int toIndex) {
        if (toIndex > array.length) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + array.length + ").");
        }
        return Arrays.copyOfRange(array, fromIndex, toIndex);
    }

    public static byte[] e0(byte[] array, byte[] elements) {
        byte[] result = Arrays.copyOf(array, array.length + elements.length);
        System.arraycopy(elements, 0, result, array.length, elements.length);
        return result;
    }
}
