/* Stand-in for okhttp3.internal.concurrent.TaskQueue: field b = name. */
package m5;

public final class c_2 {
    public final String b;

    public c_2(String name) {
        this.b = name;
    }
}
