package callbacks

/**
 * For places that require a handler but ignore the outcome.
 */
object DefaultHandlers {

    /** Takes any value (a result or an error) and does nothing with it. */
    @JvmField
    val emptyConsumer: (Any?) -> Unit = { }
}
