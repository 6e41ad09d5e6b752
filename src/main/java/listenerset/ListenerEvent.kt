package listenerset

/** An event delivered to one listener of a listener set. */
fun interface ListenerEvent {
    /**
     * The listener is typed Any?, so implementations cast it to the type they expect.
     */
    fun invoke(listener: Any?)
}
