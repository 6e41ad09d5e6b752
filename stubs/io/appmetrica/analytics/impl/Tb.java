// Stands in for AppMetrica's internal io.appmetrica.analytics.impl.Tb: the static a(Tb, boolean)
// that app.platform.DeferredTask kind 1 runs records the flag on the instance; nothing is sent.
package io.appmetrica.analytics.impl;

public class Tb {
    public boolean enabled;

    public static void a(Tb tb, boolean value) {
        tb.enabled = value;
    }
}
