// Stands in for Sentry's io.sentry.android.ndk.NdkScopeObserver (Sentry is not on the classpath): a holds
// the options that io.sentry.v3 kinds 5-7 read while copying scope changes to the native layer.
package io.sentry.android.ndk;

import io.sentry.android.core.SentryAndroidOptions;

public class NdkScopeObserver {
    public final SentryAndroidOptions a;

    public NdkScopeObserver(SentryAndroidOptions options) {
        this.a = options;
    }
}
