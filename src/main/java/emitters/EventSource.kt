package emitters

/** A source of events observers can subscribe to. */
interface EventSource
