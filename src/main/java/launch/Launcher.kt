package launch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import operations.TrackedOperation

/** Starts operations. */
object Launcher {
    /** Collects the flow in [scope] (Dispatcher kind 1 collects the config flow this way). */
    @JvmStatic
    fun launchIn(flow: Flow<*>, scope: CoroutineScope): Job = flow.launchIn(scope)

    /** Runs the operation; its completion action runs when it completes, [onError] when it fails. */
    @JvmStatic
    fun subscribe(operation: TrackedOperation, onError: (Throwable) -> Unit) {
        // An exception thrown synchronously by subscribe also goes to onError, so callers see a
        // single failure path.
        try {
            operation.operation.subscribe(operation.onComplete, onError)
        } catch (e: Throwable) {
            onError(e)
        }
    }
}
