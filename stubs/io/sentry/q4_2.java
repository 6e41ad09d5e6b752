// Stands in for io.sentry.q4_2 of the app's shrunk build: a Sentry envelope, as the client report
// recorder gets it; the app reads nothing of it.
package io.sentry;

public class q4_2 {
}
