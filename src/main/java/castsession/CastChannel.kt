package castsession

import tasks.TaskSource

/** A Cast message channel: at most one request task is pending on it at a time. */
class CastChannel {
    /**
     * Guards pendingTask. connected is read without the lock, which is why it is volatile.
     */
    @JvmField
    val lock = Any()
    @JvmField
    var pendingTask: TaskSource? = null
    @Volatile
    @JvmField
    var connected = false

    fun isConnected(): Boolean = connected
}
