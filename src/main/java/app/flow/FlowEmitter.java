/*
 * Forwards each emitted value to the wrapped collector through e, passing a suspension marker
 * through and otherwise returning Unit.
 */
package app.flow;

import kotlin.Unit;

public final class FlowEmitter implements d5.e_2 {
    public final c5.r_2 collector;

    public FlowEmitter(c5.r_2 collector) {
        this.collector = collector;
    }

    @Override
    public final Object h(Object value, g4.c_2 continuation) {
        Object sendResult = this.collector.e(continuation, value);
        return sendResult == h4.a_2.COROUTINE_SUSPENDED ? sendResult : Unit.INSTANCE;
    }
}
