/*
 * Thrown to stop collecting a flow once no more elements are needed. It keeps the collector that
 * aborted in owner, and it records an empty stack trace so each throw stays cheap.
 */
package app.flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class AbortFlowException extends CancellationException {
    public final transient Object owner;

    public AbortFlowException(FlowCollector collector) {
        super("Flow was aborted, no more elements needed");
        owner = collector;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
