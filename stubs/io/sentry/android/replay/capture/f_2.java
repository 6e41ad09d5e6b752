// Stands in for io.sentry.android.replay.capture.f_2 of the app's shrunk build (Sentry's replay capture
// strategy; Sentry is not on the classpath). Only what io.sentry.v3 kind 8 calls: l(segmentId).
package io.sentry.android.replay.capture;

public interface f_2 {
    void l(int segmentId);
}
