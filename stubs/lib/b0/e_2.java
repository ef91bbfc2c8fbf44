/* Stand-in for a merged Compose class (TwoWayConverter / pointer event): d = its payload (compile-only). */
package b0;

public class e_2 {
    public Object d;
    public final Object e;

    public e_2(k.p_2 changes, e_2 event) {
        this.d = changes;
        this.e = event;
    }
}
