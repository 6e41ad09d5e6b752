package dispatch

/** The outcome of a request; [chain] makes another outcome follow this one. */
open class Outcome {
    @JvmField
    var next: Outcome? = null

    /**
     * This replaces any earlier successor, so only one next outcome is kept.
     */
    fun chain(other: Outcome) {
        next = other
    }
}
