package observers

/**
 * Action that does nothing.
 */
object EmptyAction : () -> Unit {
    /**
     * Does nothing, for callers that require an action.
     */
    override fun invoke() {
    }
}
