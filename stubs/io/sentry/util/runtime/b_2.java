// Stands in for io.sentry.util.runtime.b_2 of the app's shrunk build: runs a piece of work and
// gives its result.
package io.sentry.util.runtime;

public interface b_2 {
    Object w(a_2 work);
}
