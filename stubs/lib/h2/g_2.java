/* Stand-in for the EmojiCompat.InitCallback that DefaultImpl.getFontLoadState registers (compile-only). */
package h2;

public final class g_2 {
    public final Object state;
    public final Object owner;

    public g_2(Object state, Object owner) {
        this.state = state;
        this.owner = owner;
    }
}
