package fragments

/** Hears the reason the user gives for switching auto-renewal off: its number and, for "other", the text. */
fun interface UnsubscribeCallback {
    /**
     * reasonText may be null; it carries text only for the "other" reason.
     */
    fun onReason(reasonId: Int, reasonText: String?)
}
