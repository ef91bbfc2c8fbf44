/* Stand-in for okhttp3.internal.concurrent.Task: field a = name. */
package m5;

public class a_2 {
    public final String a;

    public a_2(String name) {
        this.a = name;
    }
}
