package settings

/**
 * Whether the "swipe to delete" hint is still to be shown. SessionManager sets the stored flag
 * ("isHintViewDeleteShow") when it starts; refresh() makes the flag the one in effect.
 */
object HintSettings {
    /**
     * Both flags start true, so the hint shows until a stored value is set and refreshed.
     */
    private var deleteHintShown = true

    @JvmStatic
    var showDeleteHint = true
        /**
         * Changes only through refresh(); setDeleteHintShown alone leaves the flag in effect as it
         * is.
         */
        private set

    @JvmStatic
    fun setDeleteHintShown(shown: Boolean) {
        deleteHintShown = shown
    }

    @JvmStatic
    fun refresh() {
        showDeleteHint = deleteHintShown
    }
}
