// Stands in for Sentry's io.sentry.android.core.internal.util.SentryFrameMetricsCollector (Sentry is not on
// the classpath): j holds the Choreographer that io.sentry.v3 kind 4 fetches on the collector's thread.
package io.sentry.android.core.internal.util;

import android.view.Choreographer;

public class SentryFrameMetricsCollector {
    public Choreographer j;
}
