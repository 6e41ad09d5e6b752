/*
 * Holds the suspended state of a ChainedCollector's emit call: the label, the saved state and the
 * resume result live here. Resuming re-enters the owner's emit with this object as its
 * continuation.
 */
package app.flow;

import app.continuations.ContinuationImpl;
import app.coroutines.Continuation;

public final class CollectStateMachine extends ContinuationImpl {
    public int label;
    public ChainedCollector operator;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }

    public Object result;
    /**
     * Collector whose emit is re-entered on every resume; it is fixed at construction.
     */
    public final ChainedCollector owner;
    public Object savedState;

    public CollectStateMachine(ChainedCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }
}
