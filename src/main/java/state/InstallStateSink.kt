package state

import java.util.concurrent.CopyOnWriteArrayList
import ru.rustore.sdk.appupdate.model.InstallState

/** Passes each new install state on to the listeners subscribed to it. */
class InstallStateSink {
    /**
     * Copy-on-write lets publish iterate while another thread subscribes.
     */
    private val listeners = CopyOnWriteArrayList<(InstallState) -> Unit>()

    fun subscribe(listener: (InstallState) -> Unit) {
        listeners.add(listener)
    }

    fun publish(state: InstallState) {
        for (listener in listeners) listener(state)
    }
}
