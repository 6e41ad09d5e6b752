/*
 * Continuation whose resume stores the incoming result, sets the sign bit of state, and passes
 * itself to the static F call, whose result it returns.
 */
package net;

import java.io.EOFException;

public final class ChannelReadCall extends coroutines.Continuation {
    public io.ktor.utils.io.u_2 channel;
    public int count;
    public Object result;
    public int state;

    public ChannelReadCall(async.Resumable continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws EOFException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.c_2.F(null, this);
    }
}
