// Stands in for Sentry's io.sentry.Breadcrumb with the shrunk members io.sentry.v3 reads (Sentry is not on
// the classpath): d() the timestamp, d the message, e the type, f the data, g the category, i the level.
package io.sentry;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Breadcrumb {
    private final Date timestamp;
    public String d;
    public String e;
    public Map<String, Object> f = new ConcurrentHashMap<>();
    public String g;
    public SentryLevel i;

    public Breadcrumb() {
        this(new Date());
    }

    public Breadcrumb(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Date d() {
        return (Date) timestamp.clone();
    }
}
