package operations

/** Work that runs when subscribed to and then reports completion or an error. */
fun interface Operation {
    /**
     * As a fun interface, a lambda can implement subscribe.
     */
    fun subscribe(onComplete: Runnable, onError: (Throwable) -> Unit)
}
