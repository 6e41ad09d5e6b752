package holder

/** Told by the player screen's component listener when playback fails; see component.ComponentListener. */
fun interface OnErrorListener {
    /**
     * Takes no arguments: the cause of the failure is not passed on.
     */
    fun onError()
}
