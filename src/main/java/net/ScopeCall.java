/*
 * Continuation for TlsSession.runInScope. On resume it stores the result and sets the sign bit of
 * state2, not state, then calls runInScope with itself; state is left untouched here.
 */
package net;

public final class ScopeCall extends coroutines.Continuation {
    public Request request;
    public TlsSession owner;
    public int state;
    public Object result;
    public int state2;
    public final TlsSession session;

    public ScopeCall(TlsSession session, coroutines.Continuation continuation) {
        super(continuation);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state2 |= Integer.MIN_VALUE;
        return this.session.runInScope(this);
    }
}
