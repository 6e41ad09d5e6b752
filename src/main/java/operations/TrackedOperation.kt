package operations

/** An operation and the action to run when it completes. */
class TrackedOperation(@JvmField val operation: Operation, @JvmField val onComplete: Runnable)
