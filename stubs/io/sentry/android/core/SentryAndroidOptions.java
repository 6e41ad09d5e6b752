// Stands in for Sentry's io.sentry.android.core.SentryAndroidOptions (Sentry is not on the classpath), with
// what io.sentry.v3 reads besides SentryOptions: the shutdown timeout and the JSON serializer.
package io.sentry.android.core;

import com.google.gson.Gson;
import io.sentry.ISerializer;
import io.sentry.SentryOptions;

public class SentryAndroidOptions extends SentryOptions {
    private long shutdownTimeoutMillis = 2000L;
    private final ISerializer serializer = data -> new Gson().toJson(data);

    public long getShutdownTimeoutMillis() {
        return shutdownTimeoutMillis;
    }

    public void setShutdownTimeoutMillis(long shutdownTimeoutMillis) {
        this.shutdownTimeoutMillis = shutdownTimeoutMillis;
    }

    public ISerializer getSerializer() {
        return serializer;
    }
}
