/* Stand-in for the StateRecord of SnapshotMutableLongStateImpl; c = the long value. */
package f0;

public final class i2_2 {
    public volatile long c;

    public i2_2(long value) {
        c = value;
    }
}
