/*
 * Continuation whose resume stores the incoming result, sets the sign bit of state and passes
 * itself to the static H call, returning its result.
 */
package net;

import java.io.EOFException;

public final class ChannelSkipCall extends coroutines.Continuation {
    public logging.UpdateLogger channel;
    public Object result;
    public int state;

    public ChannelSkipCall(async.Resumable continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws EOFException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.c_2.H(null, this);
    }
}
