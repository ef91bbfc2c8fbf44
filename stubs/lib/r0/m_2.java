/* Stand-in for androidx.compose.runtime.snapshots.SnapshotKt: t = readable(record, state). */
package r0;

public final class m_2 {
    private m_2() {
    }

    public static <T> T t(T record, Object state) {
        return record;
    }
}
