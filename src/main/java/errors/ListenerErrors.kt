package errors

/**
 * The error a download listener throws when the tracker holds a listener it cannot notify.
 */
object ListenerErrors {

    /**
     * This takes one element from the iterator to name the listener, and it throws if the iterator
     * is empty.
     */
    @JvmStatic
    fun unsupported(iterator: Iterator<*>): Throwable =
        UnsupportedOperationException("Tracker listener ${iterator.next()} cannot be notified")
}
