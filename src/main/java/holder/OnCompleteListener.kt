package holder

/** Told by the player screen's component listener when playback has ended; see component.ComponentListener. */
fun interface OnCompleteListener {
    /**
     * Takes no arguments; the end of playback carries no position or reason.
     */
    fun onComplete()
}
