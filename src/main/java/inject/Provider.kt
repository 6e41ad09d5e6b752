package inject

/** Hands out an object each time it is asked; what it gives (a shared or a new one) is up to the provider. */
interface Provider {
    /**
     * The result may be null; callers must not assume that two calls return the same object.
     */
    fun get(): Any?
}
