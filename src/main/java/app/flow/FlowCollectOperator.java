/*
 * Channel-flow stage that collects its upstream by running a FlowBlock inside a scope coroutine
 * bound to the caller's continuation. copyWith keeps the block and the upstream and changes only
 * the context, capacity or overflow policy. collectUpstream starts the block undispatched, so the
 * block runs on the caller's thread until it first suspends.
 */
package app.flow;

import app.channels.BufferOverflow;
import app.core.Unit;
import app.coroutines.Continuation;
import app.coroutines.CoroutineContext;
import app.flowcore.Flow;
import app.flowcore.FlowCollector;
import coroutine.CoroutineSingletons;
import app.producers.FlowBlock;
import app.scopes.ScopeCoroutine;
import app.utils.ObservableUtils;

public final class FlowCollectOperator extends ChannelFlowBase {
    public final FlowBlock flow;

    public FlowCollectOperator(FlowBlock flow, Flow upstream, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(upstream, context, capacity, onBufferOverflow);
        this.flow = flow;
    }

    @Override
    public final ChannelFlowBase copyWith(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // The new instance shares this stage's block and upstream; only the buffering settings
        // differ.
        return new FlowCollectOperator(this.flow, upstream, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object collectUpstream(FlowCollector collector, Continuation continuation) {
        FlowCollectBlock block = new FlowCollectBlock(this, collector, null);
        // runs the block undispatched in a scope bound to the caller's continuation
        ScopeCoroutine scope = new ScopeCoroutine(continuation, continuation.getContext());
        Object result = ObservableUtils.startUndispatched(scope, true, scope, block);
        // A suspended start is passed on as COROUTINE_SUSPENDED, and any completed result is
        // replaced by Unit, so callers never see what the block returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
