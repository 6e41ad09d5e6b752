/*
 * Channel-flow stage with no transformation of its own. Collecting it collects the upstream
 * straight into the downstream collector. copyWith rebuilds the stage around the same upstream
 * with new context, capacity and overflow settings.
 */
package app.flow;

import app.channels.BufferOverflow;
import app.core.Unit;
import app.coroutines.Continuation;
import app.coroutines.CoroutineContext;
import app.flowcore.Flow;
import app.flowcore.FlowCollector;
import coroutine.CoroutineSingletons;

public final class FusedChannelFlow extends ChannelFlowBase {
    @Override
    public final ChannelFlowBase copyWith(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return new FusedChannelFlow(upstream, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object collectUpstream(FlowCollector collector, Continuation continuation) {
        Object result = upstream.collect(collector, continuation);
        // A collection that finishes without suspending is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public FusedChannelFlow(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }
}
