/*
 * Holds a pair of millisecond timestamps that mark the start and end of a window.
 */
package app.logs;

public final class TimeRange {
    public final long startMs;
    public final long endMs;

    public TimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
