package visibility

/** Told when the player's on-screen controls are shown (true) or hidden (false). */
fun interface OnVisibilityChangeListener {
    /**
     * As a fun interface it must keep exactly one abstract method.
     */
    fun onVisibilityChange(visible: Boolean)
}
