/* Stand-in for kotlin.jvm.functions.Function0 under the short name the merged code uses. */
package p4;

public interface a_2 {
    Object a();
}
