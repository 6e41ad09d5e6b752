package subtitle

/** Cues over time: the index of the next event time, the event times, and the cues at a time. */
interface CueTimeline {
    /**
     * Returns an index into the event times that getOffset reads.
     */
    fun compareOffset(timeUs: Long): Int

    fun getType(): Int

    fun getOffset(index: Int): Long

    fun getItemsSince(timeUs: Long): List<*>?
}
