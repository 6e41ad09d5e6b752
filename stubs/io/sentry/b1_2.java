// Stands in for io.sentry.b1_2 of the app's shrunk build (Sentry's executor service; Sentry is not on the
// classpath). Only what io.sentry.v3 kind 0 calls: g(timeout) shuts the executor down, waiting at most
// timeoutMillis for queued work.
package io.sentry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class b1_2 {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void g(long timeoutMillis) {
        executor.shutdown();
        try {
            if (!executor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
