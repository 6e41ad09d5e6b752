/*
 * Continuation whose resume stores the incoming result, sets the sign bit of state and passes
 * itself with null arguments to the static q call, returning that call's result.
 */
package net;

import java.io.IOException;

public final class AcceptCall extends coroutines.Continuation {
    public io.ktor.network.sockets.i_2 server;
    public Object result;
    public int state;

    public AcceptCall(async.Resumable continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.f_2.q(null, null, null, this);
    }
}
