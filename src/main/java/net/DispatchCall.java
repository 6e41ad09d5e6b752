/*
 * Continuation whose resume stores the incoming result, sets the sign bit of state and passes
 * itself to the static U call, returning its result.
 */
package net;

public final class DispatchCall extends coroutines.Continuation {
    public io.ktor.utils.io.m0_2 channel;
    public PacketHandler owner;
    public int count;
    public Object result;
    public int state;

    public DispatchCall(async.Resumable continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.d_2.U(null, null, this);
    }
}
