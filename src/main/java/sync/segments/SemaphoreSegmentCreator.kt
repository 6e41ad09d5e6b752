/*
 * Builds a SemaphoreSegment from an id and its predecessor, passing 0, through one shared
 * instance.
 */
package sync.segments

class SemaphoreSegmentCreator : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
    companion object { @JvmField val instance = SemaphoreSegmentCreator() }
}
