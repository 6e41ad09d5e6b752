package app.flow;

import app.core.Unit;
import app.coroutines.Continuation;
import app.flowcore.FlowCollector;

/**
 * Collector that drops every value and never suspends.
 */
public final class EmptyFlowCollector implements FlowCollector {
    public static final EmptyFlowCollector instance = new EmptyFlowCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
