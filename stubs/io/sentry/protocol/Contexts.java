// Stands in for Sentry's io.sentry.protocol.Contexts (Sentry is not on the classpath): the named contexts of
// an event, a map from context name to its data.
package io.sentry.protocol;

import java.util.concurrent.ConcurrentHashMap;

public final class Contexts extends ConcurrentHashMap<String, Object> {
}
