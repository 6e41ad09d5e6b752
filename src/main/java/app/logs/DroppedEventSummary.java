/*
 * Holds a record of dropped events: a time window, an entry list, a source holder and a reason
 * string, all set once by the constructor and never reassigned.
 */
package app.logs;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;

public final class DroppedEventSummary {
    public static final int ZERO;
    public final TimeRange timeRange;
    /**
     * The constructor stores the caller's list reference as given, so any later change the caller
     * makes to that list shows through here.
     */
    public final List entries;
    public final SourceHolder source;
    public final String reason;

    static {
        ZERO = 0;
        DesugarCollections.unmodifiableList(new ArrayList<>());
    }

    public DroppedEventSummary(TimeRange timeRange, List entries, SourceHolder source, String reason) {
        this.timeRange = timeRange;
        this.entries = entries;
        this.source = source;
        this.reason = reason;
    }
}
