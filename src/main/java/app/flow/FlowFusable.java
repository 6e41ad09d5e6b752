package app.flow;

import app.channels.BufferOverflow;
import app.coroutines.CoroutineContext;
import app.flowcore.Flow;

/**
 * Flow that can merge a later context, capacity and overflow policy into itself.
 */
public interface FlowFusable extends Flow {
    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);
}
