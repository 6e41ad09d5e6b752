/*
 * Lets a SendChannel act as a FlowCollector. Each emitted value is sent to the channel, so emit
 * suspends while the channel cannot take it. A send that completes is reported as Unit, whatever
 * send itself returned.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorAdapter implements FlowCollector {
    public final SendChannel delegate;

    public FlowCollectorAdapter(SendChannel channel) {
        this.delegate = channel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object result = this.delegate.send(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
