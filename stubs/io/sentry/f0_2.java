// Stands in for Sentry's Hint (obfuscated io.sentry.f0_2): named values passed along with an event
// or breadcrumb.
package io.sentry;

import java.util.HashMap;
import java.util.Map;

public class f0_2 {
    private final Map<String, Object> values = new HashMap<>();

    /** The value stored under name, or null. */
    public synchronized Object b(String name) {
        return values.get(name);
    }
}
