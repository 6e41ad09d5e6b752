/*
 * Carries one string and uses it in three ways. create() always throws JsonException with the
 * string as its message. l() writes the string to a JSON writer. e() returns it unchanged for kind
 * 4, or with every hyphen removed for any other kind.
 */
package app.serial;

import io.sentry.s3_2;
import io.sentry.w0_2;

import java.nio.charset.Charset;

import app.json.JsonException;

public final class FixedValue implements OnHeaderCreateListener, io.sentry.util.d_2, s3_2 {
    public final String value;
    // Selects which behaviour create() and e() run.
    public final int kind;

    public FixedValue(io.sentry.protocol.v_2 processContextManager, String str) {
        // This constructor fixes kind at 6, so e() takes the hyphen-stripping branch and the
        // manager argument is not kept.
        this.kind = 6;
        this.value = str;
    }

    @Override
    public void l(w0_2 jsonObjectWriter) {
        jsonObjectWriter.y(this.value);
    }


    public FixedValue(String str, int kind) {
        this.kind = kind;
        this.value = str;
    }

    @Override
    public Object create() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            default:
                // Every kind reaches this throw, so create() never returns a value.
                throw new JsonException(this.value);
        }
    }

    @Override
    public Object e() {
        int i = this.kind;
        String str = this.value;
        switch (i) {
            case 4:
                return str;
            default:
                Charset charset = io.sentry.util.k_2.a;
                if (str.equals("0000-0000")) {
                    str = "00000000-0000-0000-0000-000000000000";
                }
                // Removes every hyphen; for example, "ab-cd-ef" becomes "abcdef".
                return str.replace("-", "");
        }
    }
}
