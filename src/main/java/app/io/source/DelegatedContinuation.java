/*
 * Continuation bound to a listener. When resumed, it stores the result, flags resumption and hands
 * itself back to that listener's delegate method, so the same frame carries the state of that
 * method.
 */
package app.io.source;

public final class DelegatedContinuation extends continuations.Continuation {
    public final DownloadConfirmListener source;
    public int state;
    public Object result;

    public DelegatedContinuation(DownloadConfirmListener source, continuations.Continuation owner) {
        super(owner);
        // Final, so every resume calls back into the same listener.
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        return this.source.delegate(this);
    }
}
