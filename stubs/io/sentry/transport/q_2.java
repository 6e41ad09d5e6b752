// Stands in for io.sentry.transport.q_2 of the app's shrunk build, an object MultiHandler(3) keeps
// as its target; no member of it is called in the tree.
package io.sentry.transport;

public final class q_2 {
}
