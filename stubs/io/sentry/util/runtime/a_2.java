// Stands in for io.sentry.util.runtime.a_2 of the app's shrunk build: a piece of work that gives a
// result.
package io.sentry.util.runtime;

public interface a_2 {
    Object run();
}
