/*
 * Suspension frame for string reading that keeps the charset and the characters read so far. It
 * then resumes ContentCodecs.readString with itself so decoding continues.
 */
package app.io.source;

import java.nio.charset.Charset;

public final class StringReadContinuation extends continuations.Continuation {
    public Charset charset;
    public StringBuilder builder;
    public int state;
    public Object result;

    public StringReadContinuation(coroutines.Continuation owner) {
        super(owner);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        return ContentCodecs.readString(null, null, null, this);
    }
}
