/* Stand-in for kotlin.text.Regex: b = matches (also under its own name), a = matchAt, e = the java.util.regex.Pattern. */
package q4;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class s_2 {
    public final Pattern e;

    public s_2(String pattern) {
        this.e = Pattern.compile(pattern);
    }

    /** matches: the whole input matches. */
    public boolean b(CharSequence input) {
        return e.matcher(input).matches();
    }

    public boolean matches(CharSequence input) {
        return b(input);
    }

    /** matchAt: a match that starts exactly at index, or null. */
    public app.call.h_2 a(int index, CharSequence input) {
        if (index < 0 || index > input.length()) {
            throw new IndexOutOfBoundsException("index out of bounds: " + index + ", input length: " + input.length());
        }
        Matcher m = e.matcher(input).useAnchoringBounds(false).useTransparentBounds(true).region(index, input.length());
        return m.lookingAt() ? new app.call.h_2(m, input) : null;
    }

    @Override
    public String toString() {
        return e.toString();
    }
}
