/* Stand-in for kotlin.text.MatchGroupCollection of a match: b(i) = get(i), null when group i did not match. */
package k0;

import java.util.AbstractList;
import java.util.regex.Matcher;

public final class j_2 extends AbstractList<Object> {
    private final Matcher matcher;

    public j_2(Matcher matcher) {
        this.matcher = matcher;
    }

    public y4.c_2 b(int index) {
        int start = matcher.start(index);
        return start < 0 ? null : new y4.c_2(matcher.group(index), new o4.c_2(start, matcher.end(index) - 1));
    }

    @Override
    public Object get(int index) {
        return b(index);
    }

    @Override
    public int size() {
        return matcher.groupCount() + 1;
    }
}
