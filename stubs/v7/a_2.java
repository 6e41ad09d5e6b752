// Stand-in for the Cast SDK's internal CastUtils (obfuscated v7.a_2): the namespace check only.
package v7;

import android.text.TextUtils;

public final class a_2 {
    private a_2() {
    }

    /** Throws IllegalArgumentException unless namespace is "urn:x-cast:" plus a suffix, at most 128 characters. */
    public static void b(String namespace) {
        if (TextUtils.isEmpty(namespace)) {
            throw new IllegalArgumentException("Namespace cannot be null or empty");
        }
        if (namespace.length() > 128) {
            throw new IllegalArgumentException("Invalid namespace length");
        }
        if (!namespace.startsWith("urn:x-cast:")) {
            throw new IllegalArgumentException("Namespace must begin with the prefix \"urn:x-cast:\"");
        }
        if (namespace.length() == "urn:x-cast:".length()) {
            throw new IllegalArgumentException("Namespace must begin with the prefix \"urn:x-cast:\" and have non-empty suffix");
        }
    }
}
