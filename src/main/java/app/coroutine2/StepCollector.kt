package app.coroutine2

import app.coroutine2.c_2
import app.flow.a_2
import kotlin.jvm.internal.Ref

/**
 * Runs one of three per-value behaviours chosen by mode. Modes 0 and 1 need a Boolean-returning
 * block. Mode 0 needs a c_2 target, mode 1 a Ref.ObjectRef, and other modes a c_2.
 */
class StepCollector(
    val block: suspend (Any?) -> Any?,
    val target: Any?,
    val mode: Int
) : c_2 {

    /**
     * Mode 2 takes the else branch: run the action, then pass the value to the downstream.
     */
    constructor(downstream: c_2, action: suspend (Any?) -> Any?) : this(action, downstream, 2)

    override suspend fun e(value: Any?) {
        when (mode) {
            0 -> {
                // Passes values on while the predicate holds and stops the flow at the first miss.
                if (block(value) as Boolean) {
                    (target as c_2).e(value)
                } else {
                    throw a_2(this)
                }
            }
            1 -> {
                // Keeps the first value that matches the predicate and stops the flow.
                if (block(value) as Boolean) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    throw a_2(this)
                }
            }
            else -> {
                // Runs the action on the value, then passes it on.
                val downstream = target as c_2
                // The action runs first, so if it throws, the value never reaches the downstream.
                block(value)
                downstream.e(value)
            }
        }
    }
}
