package lifecycle

/** Told by a [LifecycleEmitter] (or on its behalf) that the emitter's lifecycle changed. */
fun interface BeanNotifier {
    /**
     * The emitter is nullable; implementations must handle a call with null.
     */
    fun notifyEmitter(emitter: LifecycleEmitter?)
}
