/*
 * Builds a SemaphoreSegment from an id and its predecessor with 0 as the third argument, via one
 * shared instance.
 */
package sync.segments

class SemaphoreSegmentCreatorAlt : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
    companion object { @JvmField val instance = SemaphoreSegmentCreatorAlt() }
}
