// Stands in for io.sentry.w3_2 of the app's shrunk build (Sentry's Scopes; Sentry is not on the classpath).
// Only what io.sentry.v3 kind 0 calls: m() gives the options.
package io.sentry;

import io.sentry.android.core.SentryAndroidOptions;

public class w3_2 {
    private final SentryAndroidOptions options;

    public w3_2(SentryAndroidOptions options) {
        this.options = options;
    }

    public SentryAndroidOptions m() {
        return options;
    }
}
