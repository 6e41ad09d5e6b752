package analytics

/** Told when a task leaves a [SendQueue] without having been handled. */
interface SendObserver {
    /**
     * Called only for tasks whose handled flag was still false when they were removed.
     */
    fun onRemoved(task: AnalyticsSendTask)
}
