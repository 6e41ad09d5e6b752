/*
 * Suspension frame for ContentCodecs.copyTo that holds the target channel and supplier. On resume
 * it records the value, flags resumption and re-enters copyTo with itself.
 */
package app.io.source;

import io.ktor.utils.io.m_2;
import suppliers.Supplier;

public final class CopyContinuation extends continuations.Continuation {
    public m_2 channel;
    public Supplier source;
    public int state;
    public Object result;

    public CopyContinuation(coroutines.Continuation owner) {
        super(owner);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        return ContentCodecs.copyTo(null, null, this);
    }
}
