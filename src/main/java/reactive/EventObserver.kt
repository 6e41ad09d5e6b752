package reactive

import subscriptions.ObserverLink

/** Observes events: first given the link it can cancel with, then each event. */
interface EventObserver {
    /**
     * Called before any onEvent, so the observer can cancel from its first event.
     */
    fun attach(link: ObserverLink)
    fun onEvent(event: Any?)
}
