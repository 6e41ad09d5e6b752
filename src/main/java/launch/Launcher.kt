package launch

import operations.TrackedOperation

/** Starts operations. */
object Launcher {
    /** Runs the operation; its completion action runs when it completes, [onError] when it fails. */
    @JvmStatic
    fun subscribe(operation: TrackedOperation, onError: (Throwable) -> Unit) {
        try {
            operation.operation.subscribe(operation.onComplete, onError)
        } catch (e: Throwable) {
            onError(e)
        }
    }
}
