/* Stand-in for kotlin.jvm.functions.Function2 under the short name the merged code uses. */
package p4;

public interface e_2 {
    Object e(Object first, Object second);
}
