/* Stand-in for okhttp3.Headers (names and values alternating). */
package j5;

public final class k_2 {
    public final String[] a;

    public k_2(String[] namesAndValues) {
        this.a = namesAndValues;
    }

    /** Last value for name (case-insensitive), or null. */
    public String get(String name) {
        for (int i = a.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(a[i])) {
                return a[i + 1];
            }
        }
        return null;
    }
}
