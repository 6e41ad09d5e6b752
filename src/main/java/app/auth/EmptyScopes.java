/*
 * Defines API options that carry no settings, so equality and hashing do not depend on any
 * instance state.
 */
package app.auth;

import com.google.android.gms.common.api.Api.ApiOptions;
import app.common.ObjectUtils;

import java.util.Arrays;

public final class EmptyScopes implements ApiOptions {
    public static final EmptyScopes INSTANCE = new EmptyScopes();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyScopes)) {
            return false;
        }
        // Each comparison takes only null constants, so after the type check the result never
        // reads either object's state.
        return ObjectUtils.equal(null, null) &&
                ObjectUtils.equal(null, null) &&
                ObjectUtils.equal(null, null) &&
                ObjectUtils.equal(null, null) &&
                ObjectUtils.equal(null, null);
    }

    @Override
    public int hashCode() {
        // The hash is built from constants only, so every instance yields the same value, which
        // keeps it consistent with equals.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
