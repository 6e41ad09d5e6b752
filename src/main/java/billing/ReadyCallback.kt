package billing

/** Run once the billing connection is ready. */
interface ReadyCallback {
    /**
     * May run at once on the caller's thread when the connection is already ready.
     */
    fun onReady()
}
