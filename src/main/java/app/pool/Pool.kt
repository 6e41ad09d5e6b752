package app.pool

/**
 * A store of reusable instances.
 */
interface Pool<T> {
    /**
     * Returns an instance to the pool; false when the pool keeps no more.
     */
    fun release(instance: T): Boolean

    /**
     * Takes an instance out of the pool, or null when it is empty.
     */
    fun acquire(): T?
}
