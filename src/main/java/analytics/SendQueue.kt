package analytics

import java.util.ArrayList

/**
 * Tasks waiting to be sent, the observers told of removals, and a count of active users; the
 * queue closes when the last user releases it (DelegatingAdapter addListener/removeListener/release).
 */
class SendQueue {
    @JvmField
    val pendingTasks: MutableList<AnalyticsSendTask> = ArrayList()

    @JvmField
    var listener: Any? = null

    @JvmField
    var sender: Any? = null

    @JvmField
    val observers: ArrayList<SendObserver> = ArrayList()

    @JvmField
    var activeCount: Int = 0

    @JvmField
    var retained: Boolean = false

    /**
     * Active while at least one user holds the queue; at zero it may be closed.
     */
    fun isActive(): Boolean = activeCount > 0

    companion object {
        /** Drops everything the queue holds: pending tasks, observers, listener and sender. */
        @JvmStatic
        fun close(queue: SendQueue) {
            // Only the pending list is cleared under its own lock; observers, listener and sender
            // are cleared without it.
            synchronized(queue.pendingTasks) {
                queue.pendingTasks.clear()
            }
            queue.observers.clear()
            queue.listener = null
            queue.sender = null
        }
    }
}
