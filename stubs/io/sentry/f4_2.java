// Stands in for io.sentry.f4_2 of the app's shrunk build: an empty holder Sentry makes lazily
// (io.sentry.k5_2 kind 0); it keeps string tags.
package io.sentry;

import java.util.concurrent.ConcurrentHashMap;

public final class f4_2 {
    public final ConcurrentHashMap<String, String> tags = new ConcurrentHashMap<>();
}
