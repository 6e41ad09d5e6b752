// Stand-in for the Cast SDK's internal Logger (obfuscated v7.b_2): a tag, a verbose flag and message formatting.
package v7;

import android.text.TextUtils;
import java.util.Locale;

public class b_2 {
    /** The log tag. */
    public final String a;
    /** Whether verbose messages may be logged. */
    public boolean b;
    private final String prefix;

    public b_2(String tag, String prefix) {
        this.a = tag;
        this.prefix = TextUtils.isEmpty(prefix) ? null : String.format("[%s] ", prefix);
        this.b = false;
    }

    /** The message formatted with args (when there are any), after the prefix. */
    public final String c(String format, Object... args) {
        String message = args.length == 0 ? format : String.format(Locale.ROOT, format, args);
        return prefix == null ? message : prefix.concat(message);
    }
}
