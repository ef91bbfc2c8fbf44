/* Stand-in for kotlin.jvm.functions.Function1 under the short name the merged code uses. */
package p4;

public interface c_2 {
    Object f(Object value);
}
