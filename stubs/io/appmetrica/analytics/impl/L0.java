// Stands in for AppMetrica's internal io.appmetrica.analytics.impl.L0: the static
// a(L0, PluginErrorDetails) that push.dispatch.NotificationTask kind 26 runs records the error on the
// instance; nothing is sent.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

public class L0 {
    public PluginErrorDetails lastError;

    public static void a(L0 target, PluginErrorDetails details) {
        target.lastError = details;
    }
}
