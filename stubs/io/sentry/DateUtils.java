// Stands in for Sentry's io.sentry.DateUtils (Sentry is not on the classpath): getTimestamp gives the
// ISO-8601 UTC text of a date, as Sentry sends timestamps.
package io.sentry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    private DateUtils() {
    }

    public static String getTimestamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
