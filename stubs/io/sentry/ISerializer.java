// Stands in for Sentry's io.sentry.ISerializer (Sentry is not on the classpath): only serialize(map) to JSON.
package io.sentry;

import java.util.Map;

public interface ISerializer {
    String serialize(Map<String, Object> data) throws Exception;
}
