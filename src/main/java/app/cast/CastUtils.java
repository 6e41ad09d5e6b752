/*
 * Holds a shared ClientKey and, when first initialized, also initializes StringUtil by reading its
 * pattern field.
 */
package app.cast;

import com.google.android.gms.common.api.Api.ClientKey;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public abstract class CastUtils {
    public static final ClientKey logger = new ClientKey();

    static {
        Charset charset = StandardCharsets.UTF_8;
        Pattern pattern = StringUtil.pattern;
    }
}
