package app.main

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * A screen's presenter: view is the screen while it is shown (the screen sets it to null when
 * its view goes). load() registers the presenter on the event bus for its @Subscribe handlers;
 * the screen unregisters it when its view goes.
 */
abstract class BasePresenter<V>(view: V) {
    @JvmField
    var view: V? = view

    open fun load() {
        val bus = EventBus.getDefault()
        // A presenter without @Subscribe handlers is left off the bus.
        if (!bus.isRegistered(this)) try {
            // EventBus throws EventBusException for a class with no @Subscribe methods; that is
            // the exception swallowed here.
            bus.register(this)
        } catch (e: EventBusException) {
        }
    }

    /** The first load of a screen's content; here it only registers the presenter (see load). */
    open fun loadSections() {
        load()
    }

    /**
     * start and loadSections both end in load; the isRegistered check keeps repeated calls from
     * registering twice.
     */
    fun start() {
        load()
    }
}
