package lifecycle

/** Something told when the lifecycle it follows starts and stops. */
interface LifecycleEmitter {
    /**
     * Both methods take no arguments; the lifecycle itself is not passed in.
     */
    fun onStart()

    fun onStop()
}
