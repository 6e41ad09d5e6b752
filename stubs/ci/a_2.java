// Stand-in for Kotlin's Charsets (obfuscated ci.a_2).
package ci;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    /** UTF-8. */
    public static final Charset a = StandardCharsets.UTF_8;

    private a_2() {
    }
}
