// Stands in for Sentry's obfuscated helper io.sentry.config.a of the app's shrunk build (k: the
// component of the first service a query found).
package io.sentry.config;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** The component of the first resolved service, or null when there is none. */
    public static ComponentName k(List<ResolveInfo> services) {
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return null;
        }
        return new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
    }

    /** Objects.requireNonNull with a message (Sentry's io.sentry.util.Objects). */
    public static <T> T z(T object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
        return object;
    }
}
