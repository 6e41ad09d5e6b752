package commands

/** Marks that the source closed; nothing follows it. */
class ClosedEvent private constructor() : QueuedEvent {
    /**
     * The only instance; the private constructor lets receivers compare it by identity.
     */
    companion object {
        @JvmField
        val INSTANCE = ClosedEvent()
    }
}
