package lifecycle

/**
 * Something that tracks whether its lifecycle is between start and stop.
 */
interface StartStopOwner {
    /**
     * Mutable: implementations set it true on start and false on stop.
     */
    var started: Boolean
}
