// Stand-in for Sentry's io.sentry.android.core.SentryAndroid: init() runs the options callback on
// a fresh options object and marks Sentry enabled; no report leaves the device.
package io.sentry.android.core;

import android.content.Context;

public final class SentryAndroid {
    private SentryAndroid() {
    }

    /** Called with the options to configure before Sentry starts. */
    public interface OptionsConfiguration {
        void configure(Object options);
    }

    /**
     * The callback gets a bare Object here; Sentry passes SentryAndroidOptions.
     */
    public static void init(Context context, OptionsConfiguration configuration) {
        configuration.configure(new Object());
        io.sentry.Sentry.enabled = true;
    }
}
