package app.flow;

import app.channels.SendChannel;
import app.core.Unit;
import app.coroutines.Continuation;
import app.flowcore.FlowCollector;
import coroutine.CoroutineSingletons;

/**
 * Sends each emitted value to a channel, so emit can suspend while the channel is full.
 */
public final class FlowCollectorAdapter implements FlowCollector {
    public final SendChannel delegate;

    public FlowCollectorAdapter(SendChannel channel) {
        this.delegate = channel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object result = this.delegate.send(value, continuation);
        // Passes the suspend marker through; any other send result becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
