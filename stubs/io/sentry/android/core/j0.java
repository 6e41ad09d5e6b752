// Stands in for Sentry's obfuscated io.sentry.android.core.j0 (the Android integration holding the
// scopes it reports to).
package io.sentry.android.core;

public final class j0 {
    public final io.sentry.y0_2 a;

    public j0(io.sentry.y0_2 scopes) {
        this.a = scopes;
    }
}
