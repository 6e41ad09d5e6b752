/*
 * Continuation whose resume stores the incoming value in buffer rather than result, sets the sign
 * bit of state and passes itself to the static G call, returning its result; TlsException and
 * EOFException may propagate.
 */
package net;

import java.io.EOFException;

public final class ChannelReadAllCall extends coroutines.Continuation {
    public io.ktor.utils.io.u_2 channel;
    public Object result;
    public RecordReader owner;
    public Object buffer;
    public int state;

    public ChannelReadAllCall(async.Resumable continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws TlsException, EOFException {
        this.buffer = obj;
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.c_2.G(null, this);
    }
}
