// Stands in for Sentry's io.sentry.android.core.ActivityLifecycleIntegration (Sentry is not on the
// classpath). Only what io.sentry.v3 kind 1 calls: c, run on the first drawn frame, finishes the
// full-display and initial-display spans that are still open.
package io.sentry.android.core;

import io.sentry.f1_2;

public class ActivityLifecycleIntegration {
    public static void c(f1_2 fullDisplaySpan, f1_2 initialDisplaySpan) {
        if (initialDisplaySpan != null && !initialDisplaySpan.isFinished()) {
            initialDisplaySpan.finish();
        }
        if (fullDisplaySpan != null && !fullDisplaySpan.isFinished()) {
            fullDisplaySpan.finish();
        }
    }
}
