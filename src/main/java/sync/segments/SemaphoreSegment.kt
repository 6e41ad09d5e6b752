package sync.segments

/**
 * One segment of a semaphore's waiter queue: its id, the segment before it, and how many pointers
 * refer to it.
 */
class SemaphoreSegment(val id: Long, val prev: SemaphoreSegment?, val pointers: Int)
