package inject

import listeners.StateListener

/** The state listeners registered; changed under [lock]. */
class ListenerRegistry {
    @JvmField
    val lock = Any()
    /**
     * Reads should hold lock too, since ArrayList is not thread-safe.
     */
    @JvmField
    val listeners = ArrayList<StateListener>()
}
