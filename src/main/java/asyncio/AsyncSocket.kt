package asyncio

/** A non-blocking socket whose data and close events go to the callbacks set on it (null clears them). */
interface AsyncSocket {
    /**
     * Untyped: the implementation decides what a callback must be.
     */
    fun setReadCallback(callback: Any?)

    fun setCloseCallback(callback: Any?)
}
