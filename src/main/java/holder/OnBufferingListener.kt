package holder

/** Told by the player screen's component listener when playback is buffering; see component.ComponentListener. */
fun interface OnBufferingListener {
    /**
     * Takes no arguments: the listener learns only that buffering happens, not why.
     */
    fun onBuffering()
}
