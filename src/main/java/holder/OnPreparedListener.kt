package holder

/** Told by the player screen's component listener when the stream is ready to play; see component.ComponentListener. */
fun interface OnPreparedListener {
    /**
     * Takes no arguments; the listener is told only that playback can start.
     */
    fun onPrepared()
}
