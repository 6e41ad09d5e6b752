/*
 * Frame for the channel pipe reader that keeps the input and output channels and the supplier
 * across suspension. Resuming flags the state and calls readChannelPipe again with this frame.
 */
package app.io.source;

import io.ktor.utils.io.u_2;
import suppliers.Supplier;

public final class ChannelPipeContinuation extends continuations.Continuation {
    public u_2 channel;
    public u_2 output;
    public Supplier source;
    public int state;
    public Object result;

    public ChannelPipeContinuation(coroutines.Continuation owner) {
        super(owner);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        // The six null arguments are placeholders; the reader takes its state from this frame.
        return BodyParsers.readChannelPipe(null, null, null, null, null, null, this);
    }
}
