/*
 * Wraps one EventSource in a holder whose field cannot be reassigned.
 */
package app.logs;

public final class SourceHolder {
    public final EventSource source;

    public SourceHolder(EventSource source) {
        this.source = source;
    }
}
