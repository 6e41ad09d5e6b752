package work

/**
 * Runs a task under its guard's lock once the owner is prepared (io.sentry.v3 kind 25): prepare runs
 * outside the lock, the guard's update and the task together under it.
 */
class LockedDispatcher(@JvmField val owner: Owner, @JvmField val guard: Guard) {
    interface Owner {
        fun prepare()
    }

    /** The lock the dispatched tasks share, and the state refreshed under it before each task. */
    interface Guard {
        /**
         * Tasks are serialized only if every read returns the same object.
         */
        val lock: Any
        fun update()
    }
}
