package cf

/** Gives an instance of [T] each time it is asked. */
interface Provider<T> {
    /**
     * Whether each call builds a new instance depends on the implementation.
     */
    fun get(): T
}
