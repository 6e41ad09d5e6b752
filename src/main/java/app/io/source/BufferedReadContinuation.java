/*
 * Saved frame for the buffered read in BodyParsers that keeps the channel and chunk buffer between
 * suspensions. Resuming stores the incoming value, sets the resumed flag and calls readBuffered
 * again with this frame.
 */
package app.io.source;

import chunks.ChunkBuffer;
import io.ktor.utils.io.u_2;

public final class BufferedReadContinuation extends continuations.Continuation {
    public u_2 channel;
    public ChunkBuffer buffer;
    public int state;
    public Object result;

    public BufferedReadContinuation(coroutines.Continuation owner) {
        super(owner);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        return BodyParsers.readBuffered(null, null, null, null, null, this);
    }
}
