package commands

/** A failure received. */
class ErrorEvent(@JvmField val error: Throwable?) : QueuedEvent
