/* Stand-in for androidx.collection.MutableObjectList: a = content, b = size; b(e) = add. */
package k;

public class c0_2 {
    public Object[] a = new Object[16];
    public int b;

    public void b(Object element) {
        if (b == a.length) {
            a = java.util.Arrays.copyOf(a, b * 2);
        }
        a[b++] = element;
    }
}
