// Stands in for io.sentry.android.replay.util.e_2 of the app's shrunk build (Sentry's replay executor;
// Sentry is not on the classpath): b holds the options whose logger io.sentry.v3 kind 10 uses.
package io.sentry.android.replay.util;

import io.sentry.SentryOptions;

public class e_2 {
    public final SentryOptions b;

    public e_2(SentryOptions options) {
        this.b = options;
    }
}
