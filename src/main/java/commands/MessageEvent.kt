package commands

/** A message received. */
class MessageEvent(@JvmField val message: Any?) : QueuedEvent
