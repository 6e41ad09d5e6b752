// Stands in for Sentry's obfuscated io.sentry.android.core.p (the integration holding the Android options).
package io.sentry.android.core;

public final class p_2 {
    public final SentryAndroidOptions a;

    public p_2(SentryAndroidOptions options) {
        this.a = options;
    }
}
