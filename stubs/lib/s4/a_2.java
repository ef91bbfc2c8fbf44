/* Stand-in for kotlin.collections.CollectionsKt (L/K listOf, B lastIndex, Y throwIndexOverflow) + Compose Velocity pack (c); anchor-result base. */
package s4;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class a_2 extends app.base.FingerprintBase {
    public a_2() {
    }

    public static List L(Object[] elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.emptyList();
    }

    public static List K(Object element) {
        return Collections.singletonList(element);
    }

    public static int B(List list) {
        return list.size() - 1;
    }

    public static void Y() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** Packs two floats (x high, y low) into a long. */
    public static long c(float x, float y) {
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }
}
