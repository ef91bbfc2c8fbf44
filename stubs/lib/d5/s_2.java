/* Stand-in for kotlinx.coroutines.flow.SharedFlowImpl without collectors (k buffer, l replayIndex, n bufferSize, o() head, q tryEmit). */
package d5;

public class s_2 {
    public final int replay;
    public final int bufferCapacity;
    public final c5.a_2 onBufferOverflow;
    public Object[] k;
    public long l;
    public long m;
    public int n;

    public s_2(int replay, int bufferCapacity, c5.a_2 onBufferOverflow) {
        this.replay = replay;
        this.bufferCapacity = bufferCapacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    public final long o() {
        return Math.min(m, l);
    }

    /**
     * Always returns true and never consults bufferCapacity or onBufferOverflow, since no
     * collectors exist here; SharedFlowImpl.tryEmit can return false under SUSPEND.
     */
    public final synchronized boolean q(Object value) {
        if (replay == 0) {
            return true;
        }
        long head = o();
        if (k == null) {
            k = new Object[2];
        } else if (n >= k.length) {
            Object[] grown = new Object[k.length * 2];
            for (int i = 0; i < n; i++) {
                grown[(int) (head + i) & grown.length - 1] = k[(int) (head + i) & k.length - 1];
            }
            k = grown;
        }
        k[(int) (head + n) & k.length - 1] = value;
        n++;
        if (n > replay) {
            k[(int) head & k.length - 1] = null;
            n--;
            head++;
            l = Math.max(l, head);
        }
        m = head + n;
        return true;
    }
}
