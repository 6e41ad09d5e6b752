/*
 * Immutable holder pairing a Throwable with two accompanying objects, each set once in the
 * constructor.
 */
package app.eventbus;

public final class FailureEvent {
    public final Throwable error;
    public final Object data;
    public final Object extra;

    public FailureEvent(Throwable error, Object data, Object extra) {
        this.error = error;
        this.data = data;
        this.extra = extra;
    }

}
