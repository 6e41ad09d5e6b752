package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Runs background work that outlives any screen; one failed job does not stop the others. */
object CoroutineLauncher {
    /**
     * SupervisorJob isolates failures, and this private scope is never cancelled, so jobs outlive
     * screens.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
