/* Stand-in for kotlin.jvm.functions.Function3 under the short name the merged code uses. */
package p4;

public interface f_2 {
    Object d(Object first, Object second, Object third);
}
