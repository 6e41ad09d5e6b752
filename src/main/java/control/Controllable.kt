package control

/** Something that can be started and shut down. */
interface Controllable {
    /**
     * Begins the work; shutdown is the matching call that ends it.
     */
    fun start()

    fun shutdown()
}
