package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow that emits what [producer] gives, once per collection. */
class FlowSource(private val producer: () -> Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The producer runs again on every collection; no value is cached between collectors.
        collector.emit(producer())
    }
}
