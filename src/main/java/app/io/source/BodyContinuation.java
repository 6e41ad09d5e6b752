/*
 * Continuation frame for the suspending body reader in BodyParsers, keeping the body buffer, item
 * list and state label across suspension; on resume it stores the value and re-enters the reader
 * with itself.
 */
package app.io.source;

import chunks.ChunkBuffer;

import java.util.List;

public final class BodyContinuation extends continuations.Continuation {
    public ChunkBuffer body;
    public List items;
    public int state;
    public Object result;

    public BodyContinuation(coroutines.Continuation owner) {
        super(owner);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        // The null arguments are placeholders; the resumed reader restores its locals from this
        // frame.
        return BodyParsers.readBody(null, null, null, null, this);
    }
}
