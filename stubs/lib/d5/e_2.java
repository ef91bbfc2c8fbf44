/* Stand-in for kotlinx.coroutines.flow.FlowCollector (compile-only): h = emit. */
package d5;

public interface e_2 {
    Object h(Object value, g4.c_2 continuation);
}
