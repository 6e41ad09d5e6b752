/*
 * Continuation for TlsSession.release: on resume it stores the incoming result, sets the sign bit
 * of state and calls release with itself.
 */
package net;

public final class ReleaseCall extends coroutines.Continuation {
    public sync.Lock socket;
    public Object result;
    public final TlsSession session;
    public int state;

    public ReleaseCall(TlsSession session, coroutines.Continuation continuation) {
        super(continuation);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.session.release(this);
    }
}
