/* Stand-in for kotlin.jvm.functions.Function0 as the merged code names it. */
package function;

/**
 * A task or value source with no argument. It is also a {@code p4.a_2}, so it can be passed
 * where a no-argument function is expected.
 */
public interface Supplier0 extends p4.a_2 {

    Object invoke();

    @Override
    default Object a() {
        return invoke();
    }
}
