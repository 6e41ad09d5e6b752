package tasks

/** Forwards events to its owner's event listener (DownloadRetryCallback kind 0). */
interface ForwardingEventListener {
    val owner: Owner

    interface Owner {
        /**
         * Null when the owner has no listener to forward to.
         */
        val eventListener: Any?
    }
}
