package queues

/**
 * toList makes a snapshot; take it under the deque's lock, as ArrayDeque is unsynchronized.
 */
object QueueUtils {
    /** A copy of the queue's events, oldest first. */
    @JvmStatic
    fun toList(deque: EventDeque): List<Any?> = ArrayList(deque)
}
