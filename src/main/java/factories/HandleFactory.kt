/*
 * Binds an observer to an event source in an ObserverHandle; the executor may be null.
 */
package factories

import emitters.EventSource
import handles.ObserverHandle
import reactive.EventObserver
import java.util.concurrent.Executor

object HandleFactory {
    @JvmStatic
    fun create(source: EventSource, observer: EventObserver, executor: Executor?): ObserverHandle =
        ObserverHandle(source, observer, executor)
}
