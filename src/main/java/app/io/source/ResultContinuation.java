/*
 * Minimal frame carrying only the state label and the resumed value. Resuming flags it and
 * re-enters BodyParsers.readResult with every other argument null.
 */
package app.io.source;

public final class ResultContinuation extends continuations.Continuation {
    public int state;
    public Object result;

    public ResultContinuation(coroutines.Continuation owner) {
        super(owner);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        return BodyParsers.readResult(null, null, null, null, null, null, this);
    }
}
