package coroutines

import auth.AppScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts background work that outlives the screen that asked for it, in the app's scope. */
object CoroutineRunner {
    /**
     * Returns the Job so a caller can cancel or join the work.
     */
    @JvmStatic
    fun execute(block: suspend CoroutineScope.() -> Unit): Job = AppScope.instance.launch(block = block)
}
