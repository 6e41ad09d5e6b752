package loadtasks

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One background load of an [owner] loader. [state] ends at 3 once its result was handed over
 * (or dropped); [cancelled] is set when the loader cancels it.
 */
class LoadTask(@JvmField val owner: Loader) {
    @JvmField val cancelled = AtomicBoolean(false)
    /**
     * Volatile, so a state set on the load thread is seen by other threads.
     */
    @JvmField @Volatile var state: Int = 1

    /**
     * The loader a task belongs to: [task] is the running one, [cancellingTask] the one being
     * cancelled, [pendingTask] the one queued to start after it; results go to [result].
     */
    open class Loader {
        @JvmField var task: LoadTask? = null
        @JvmField var cancellingTask: LoadTask? = null
        @JvmField var pendingTask: Runnable? = null
        @JvmField var abandoned: Boolean = false
        @JvmField var result: MutableLiveData<Any?>? = null

        /** Starts the queued load, if one waits and none is being cancelled. */
        open fun executePendingTask() {
            // While a cancelled task is still winding down, the queued load stays in pendingTask
            // and waits.
            if (cancellingTask == null) {
                val pending = pendingTask
                // Cleared before running, so a run that queues a new load keeps it instead of
                // losing it.
                pendingTask = null
                pending?.run()
            }
        }
    }
}
