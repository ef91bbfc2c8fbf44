/* Stand-in for a merged class under this short name: Compose's Velocity pack (c) and the anchor-result base. */
package s4;

public abstract class a_2 extends app.base.FingerprintBase {
    public a_2() {
    }

    /** Packs two floats (x high, y low) into a long. */
    public static long c(float x, float y) {
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }
}
