package queues

/** A queue of events, oldest first; callers lock it themselves. */
class EventDeque : java.util.ArrayDeque<Any?>() {
    /**
     * Events must be non-null, as ArrayDeque rejects null; read size under the callers' lock.
     */
    fun count(): Int = size
}
