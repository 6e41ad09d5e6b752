/*
 * Continuation for TlsSession.stop: on resume it stores the incoming result, sets the sign bit of
 * state and calls stop with itself.
 */
package net;

public final class StopCall extends coroutines.Continuation {
    public Object result;
    public final TlsSession session;
    public int state;

    public StopCall(TlsSession session, coroutines.Continuation continuation) {
        super(continuation);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.session.stop(this);
    }
}
