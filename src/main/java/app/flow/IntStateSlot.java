/*
 * Integer state kept in the d5.s_2 buffer: getValue reads the latest buffered value, and addToLast
 * writes that value plus a delta through q, both under the object's lock so the read and write
 * happen together.
 */
package app.flow;

import kotlin.jvm.internal.Intrinsics;

import d5.b0_2;

public final class IntStateSlot extends d5.s_2 implements b0_2 {

    // Reads the most recently emitted value from the ring buffer
    @Override
    public final Object getValue() {
        int lastValue;
        synchronized (this) {
            Object[] buffer = this.k;
            Intrinsics.checkNotNull(buffer);
            // Reads the slot before o() + n, masked by length - 1 so it wraps; e.g. o() + n = 9 in
            // an 8-slot buffer reads slot 0. The mask wraps correctly only for a power-of-two
            // length.
            lastValue = ((Number) buffer[(int) (l + (int) (o() + n - l) - 1L) & buffer.length - 1]).intValue();
        }
        return Integer.valueOf(lastValue);
    }

    public final void addToLast(int delta) {
        synchronized (this) {
            Object[] buffer = this.k;
            Intrinsics.checkNotNull(buffer);
            q(((Number) buffer[(int) (l + (int) (o() + n - l) - 1L) & buffer.length - 1]).intValue() + delta);
        }
    }

    public IntStateSlot(int replay, int extraCapacity, c5.a_2 overflowPolicy) {
        super(replay, extraCapacity, overflowPolicy);
    }
}
