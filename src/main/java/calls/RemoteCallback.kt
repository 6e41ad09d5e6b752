package calls

/** Told to try a remote call again. */
interface RemoteCallback {
    /**
     * Takes no argument; the implementation must know which call to repeat.
     */
    fun onRetry()
}
