package asyncio

/** Receives each line read from a socket. */
fun interface StringCallback {
    /**
     * Declared non-null, so Kotlin implementations may rely on s being set.
     */
    fun onStringAvailable(s: String)
}
