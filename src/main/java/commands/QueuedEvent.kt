package commands

/** An event waiting in a command queue: a message, an error or the closed marker. */
interface QueuedEvent
