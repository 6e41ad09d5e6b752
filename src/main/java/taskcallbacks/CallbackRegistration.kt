package taskcallbacks

/** A listener registered on a task; calls to it are serialized on [lock]. */
class CallbackRegistration(@JvmField val listener: Any?) {
    /**
     * Synchronize on this while calling listener, so calls never overlap.
     */
    @JvmField val lock = Any()
}
