package worker

/**
 * State of a worker: its executor, whether it is active, the digest of the data it has seen and
 * how many chunks it has taken.
 */
class WorkerState {
    @JvmField
    var executor: Any? = null

    @JvmField
    var active: Boolean = false

    @JvmField
    var digestHolder: Any? = null

    @JvmField
    var chunks: Int = 0

    /**
     * The increment is not synchronized, so threads sharing one state need their own lock to keep
     * the count exact.
     */
    fun advance() {
        chunks++
    }
}
