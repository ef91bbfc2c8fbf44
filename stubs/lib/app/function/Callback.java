/* Stand-in for kotlin.jvm.functions.Function1 as the merged code names it. */
package app.function;

/**
 * A handler of one argument. It is also a {@code p4.c_2}, so it can be passed where a
 * one-argument function is expected.
 */
public interface Callback extends p4.c_2 {

    Object invoke(Object o);

    @Override
    default Object f(Object o) {
        return invoke(o);
    }
}
