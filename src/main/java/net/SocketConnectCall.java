/*
 * Continuation carrying a context, owner session, socket and error field. On resume it stores the
 * result, sets the sign bit of state, and passes itself with null arguments to the static H call,
 * returning its result.
 */
package net;

public final class SocketConnectCall extends coroutines.Continuation {
    public async.Context channel;
    public TlsSession owner;
    public io.ktor.network.sockets.m_2 socket;
    public Object result;
    public Throwable error;
    public int state;

    public SocketConnectCall(async.Resumable continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.e_2.H(null, null, null, null, null, this);
    }
}
