/* Stand-in for kotlin.text.Charsets. */
package encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The character encodings the app writes. */
public final class TextEncoding {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private TextEncoding() {
    }
}
