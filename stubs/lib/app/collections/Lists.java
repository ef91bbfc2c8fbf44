/* Stand-in for kotlin.collections.CollectionsKt (joinToString, first). */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Read-only helpers over iterables. */
public final class Lists {
    private Lists() {
    }

    /**
     * The items' texts with {@code separator} between them, inside {@code prefix} and
     * {@code postfix} when given; {@code transform}, when given, maps each item first.
     * {@code mask} marks the arguments left at their defaults (null here).
     */
    public static String join(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                              p4.c_2 transform, int mask) {
        StringBuilder sb = new StringBuilder();
        if (prefix != null) {
            sb.append(prefix);
        }
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                sb.append(separator != null ? separator : ", ");
            }
            Object value = transform != null ? transform.f(item) : item;
            if (value instanceof CharSequence) {
                sb.append((CharSequence) value);
            } else if (value instanceof Character) {
                sb.append(((Character) value).charValue());
            } else {
                sb.append(value);
            }
        }
        if (postfix != null) {
            sb.append(postfix);
        }
        return sb.toString();
    }

    /** The first item; NoSuchElementException when there is none. */
    public static Object first(Iterable items) {
        Iterator it = items.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return it.next();
    }
}
