package analytics

import java.util.HashMap
import worker.WorkerState

/** Uploads on a worker; DelegatingAdapter's onFailure resets it to idle. */
class Uploader {
    /**
     * The worker state that DelegatingAdapter's onFailure resets to idle.
     */
    @JvmField
    val workerState: WorkerState = WorkerState()

    @JvmField
    var currentJob: Any? = null

    @JvmField
    var running: Boolean = false

    @JvmField
    var restarting: Boolean = false

    /**
     * Its map holds the listeners by key; current is the one told of progress.
     */
    @JvmField
    val installListener: InstallListeners = InstallListeners()

    /** The install listeners by key, and the one currently told of progress. */
    class InstallListeners {
        @JvmField
        var current: Any? = null

        @JvmField
        val listeners: HashMap<Any, Any> = HashMap()
    }
}
