/* Stand-in for androidx.compose.runtime.SnapshotMutableLongStateImpl (mutableLongStateOf); e = its record. */
package f0;

public final class f1_2 implements p2_2 {
    public final i2_2 e;

    public f1_2(long value) {
        e = new i2_2(value);
    }

    public long f() {
        return e.c;
    }

    /** setLongValue: a different value re-renders the tree. */
    public void g(long value) {
        if (e.c != value) {
            e.c = value;
            q_2.invalidate();
        }
    }

    @Override
    public Object getValue() {
        return e.c;
    }
}
