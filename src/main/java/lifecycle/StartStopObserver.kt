/*
 * Mirrors the lifecycle into the given StartStopOwner: ON_START sets started to true, ON_STOP sets
 * it to false, and other events leave it unchanged.
 */
package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class StartStopObserver(val owner:StartStopOwner): LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(event == Lifecycle.Event.ON_START)
            owner.started = true
        else if(event == Lifecycle.Event.ON_STOP)
            owner.started = false
    }
}
