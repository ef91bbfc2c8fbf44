/* Stand-in for androidx.compose.foundation.ScrollState: a = scroll offset in px; j = its Saver. */
package p;

public final class a1_2 {
    public static final Object j = new Object();
    public int a;

    public a1_2(int initial) {
        this.a = initial;
    }
}
