package cf

/**
 * Wraps a provider so that it is asked once: the first instance is kept and returned to every
 * later call (double-checked, so two threads never build two instances).
 */
class ScopedProvider<T> private constructor(private var delegate: Provider<T>?) : Provider<T> {
    @Volatile
    private var instance: Any? = UNINITIALIZED

    override fun get(): T {
        var result = instance
        // Unlocked fast path once the instance is set; volatile makes it visible to every thread.
        if (result === UNINITIALIZED) {
            synchronized(this) {
                result = instance
                if (result === UNINITIALIZED) {
                    result = delegate!!.get()
                    instance = result
                    // The wrapped provider is not needed once the instance is kept.
                    delegate = null
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    companion object {
        /**
         * A private marker rather than null, so a provider that returns null is still asked only
         * once.
         */
        private val UNINITIALIZED = Any()

        /**
         * Wrapping a provider that is already scoped returns it unchanged.
         */
        @JvmStatic
        fun <T> of(provider: Provider<T>): Provider<T> =
            if (provider is ScopedProvider<*>) provider else ScopedProvider(provider)
    }
}
