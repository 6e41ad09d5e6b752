package app.logsupport;

/**
 * Marker of the logger that queued entries belong to; QueueLogger copies it into each LogEntry.
 */
public final class DelegateLogger {
}
