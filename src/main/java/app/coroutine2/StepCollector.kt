package app.coroutine2

import app.flow.AbortFlowException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs one of three per-value behaviours chosen by mode. Modes 0 and 1 need a Boolean-returning
 * block. Mode 0 needs a FlowCollector target, mode 1 a Ref.ObjectRef, and other modes a FlowCollector.
 */
class StepCollector(
    val block: suspend (Any?) -> Any?,
    val target: Any?,
    val mode: Int
) : FlowCollector<Any?> {

    /**
     * Mode 2 takes the else branch: run the action, then pass the value to the downstream.
     */
    constructor(downstream: FlowCollector<Any?>, action: suspend (Any?) -> Any?) : this(action, downstream, 2)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Passes values on while the predicate holds and stops the flow at the first miss.
                if (block(value) as Boolean) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            1 -> {
                // Keeps the first value that matches the predicate and stops the flow.
                if (block(value) as Boolean) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            else -> {
                // Runs the action on the value, then passes it on.
                val downstream = target as FlowCollector<Any?>
                // The action runs first, so if it throws, the value never reaches the downstream.
                block(value)
                downstream.emit(value)
            }
        }
    }
}
