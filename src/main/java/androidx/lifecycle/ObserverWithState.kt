/*
 * Forwards lifecycle events to one observer and tracks that observer's state.
 */
package androidx.lifecycle

class ObserverWithState {
    lateinit var lifecycleObserver: LifecycleEventObserver
    lateinit var state: Lifecycle.State

    fun dispatchEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        val newState = event.targetState
        // The state drops before the callback, so ON_PAUSE from RESUMED already reads STARTED,
        // while rising states change only afterwards.
        state = if (newState < state) newState else state
        lifecycleObserver.onStateChanged(owner, event)
        state = newState
    }

}
