/*
 * Wraps an operation so that subscribing to it runs the real subscription on a given executor.
 */
package scheduling

import java.util.concurrent.Executor
import operations.Operation

/** Moves an operation's work onto an executor. */
object OperationScheduling {
    @JvmStatic
    fun runOn(operation: Operation, executor: Executor): Operation = Operation { onComplete, onError ->
        executor.execute {
            try {
                operation.subscribe(onComplete, onError)
            } catch (e: Throwable) {
                // A throw from subscribe reaches onError rather than escaping on the worker
                // thread.
                onError(e)
            }
        }
    }
}
