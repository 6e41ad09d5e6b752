/*
 * A flow that can take a context, a buffer capacity and an overflow policy into itself and return
 * the resulting flow.
 */
package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;

public interface FlowFusable extends Flow {
    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);
}
