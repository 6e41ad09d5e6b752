package fn

/** Receives one value. */
fun interface ValueCallback {
    /**
     * The value is typed Any?, so implementations must accept null.
     */
    fun invoke(value: Any?)
}
