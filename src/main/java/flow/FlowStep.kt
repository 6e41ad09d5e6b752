package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits [transform] of each value of [upstream]. */
class FlowStep(private val upstream: Flow<*>, private val transform: (Any?) -> Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each value is transformed and emitted before upstream is asked for the next one.
        upstream.collect { collector.emit(transform(it)) }
    }
}
