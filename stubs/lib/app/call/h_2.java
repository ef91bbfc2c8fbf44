/* Stand-in for kotlin.text.MatcherMatchResult: e = matcher, f = groups, p() = groupValues. */
package app.call;

import java.util.List;
import java.util.regex.Matcher;

public final class h_2 {
    public final Matcher e;
    public final k0.j_2 f;

    public h_2(Matcher matcher, CharSequence input) {
        this.e = matcher;
        this.f = new k0.j_2(matcher);
    }

    /** groupValues: "" for a group that did not take part in the match. */
    public List p() {
        return new d4.x_2() {
            @Override
            public Object get(int index) {
                String value = e.group(index);
                return value != null ? value : "";
            }

            @Override
            public int size() {
                return e.groupCount() + 1;
            }
        };
    }

    @Override
    public String toString() {
        return "MatcherMatchResult(" + e.group() + ")";
    }
}
