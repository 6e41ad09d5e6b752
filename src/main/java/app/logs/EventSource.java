package app.logs;

/**
 * The storage side of a metrics report, held by SourceHolder; it carries no values of its own.
 */
public final class EventSource {
}
