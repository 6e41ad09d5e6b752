package auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The app-wide coroutine scope: work launched in it is not cancelled with any screen. */
object AppScope {
    /**
     * SupervisorJob keeps one failed child from cancelling the others. Main.immediate runs the
     * work at once when already on the main thread.
     */
    @JvmStatic
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The same scope, under the name the settings screen uses. */
    @JvmStatic
    val instance: CoroutineScope get() = scope
}
