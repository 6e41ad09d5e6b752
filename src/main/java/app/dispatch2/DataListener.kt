package app.dispatch2

/** Hears that data arrived from an [Emitter]. */
fun interface DataListener {
    /**
     * The buffer holds all bytes not yet read, not only the latest chunk.
     */
    fun onDataAvailable(emitter: Emitter, buffer: FrameBuffer)
}
