// Stands in for io.sentry.f1_2 of the app's shrunk build (a Sentry span; Sentry is not on the classpath).
// Only what io.sentry.v3 kind 1 needs: a span that can be finished once.
package io.sentry;

public class f1_2 {
    private boolean finished;

    public boolean isFinished() {
        return finished;
    }

    public void finish() {
        // Only sets the flag; a Sentry span also records its end time.
        finished = true;
    }
}
