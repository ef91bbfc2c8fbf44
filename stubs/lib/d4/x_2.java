/* Stand-in for kotlin.collections.AbstractList (read-only list base). */
package d4;

public abstract class x_2 extends java.util.AbstractList<Object> {
}
