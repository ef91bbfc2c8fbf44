/* Stand-in for a foundation scrollable node (compile-only): b0 = its coroutine scope. */
package app.support;

public class i1_2 {
    public Object b0() {
        return null;
    }
}
