package listenerset

/**
 * One listener of a copy-on-write listener set: removed entries are skipped by later dispatches,
 * flags collects the event flags dispatched to it, notified tells it got an event since the last
 * flush.
 */
class ListenerEntry(val listener: Any?) {
    /**
     * Volatile so a removal made on one thread is seen by dispatching threads.
     */
    @Volatile
    var removed = false
    val flags = LinkedHashSet<Int>()
    var notified = false
}
