// Stands in for io.sentry.s3_2 of the app's shrunk build: Sentry's ScopeCallback, run with the
// current scope (io.sentry.k5_2, app/serial).
package io.sentry;

public interface s3_2 {
    void l(w0_2 scope);
}
