package events

import org.greenrobot.eventbus.EventBus

/** The app's event bus: greenrobot's default EventBus, where the screens register. */
object EventDispatcher {
    /**
     * This is always the process-wide default bus, so all registrations share one instance.
     */
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()
}
