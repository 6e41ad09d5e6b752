package app.dispatch2

/** A connection's data channel. */
interface StreamChannel {
    /**
     * The answer holds only for the moment it is asked.
     */
    fun isOpen(): Boolean
}
