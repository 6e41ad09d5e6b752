/*
 * Runs work on the looper behind a given Handler, either after a fixed delay with a cancel handle
 * or as soon as possible.
 */
package app.concurrent2

import android.os.Handler
import app.concurrent.ActionRunnable
import app.core.ServiceFactory
import metrics.ScheduledTask
import uh.Function0Type
import java.util.concurrent.TimeUnit

class HandlerScheduler(private val handler: Handler) : Cancellable {

    override fun schedule(task: ServiceFactory): Cancellable2 {
        val runnable = ScheduledTask(task, 3)
        // The delay is 20,000 ms, so tasks start 20 seconds after scheduling.
        handler.postDelayed(runnable, TimeUnit.MILLISECONDS.toMillis(20_000))
        return HandlerCancellable(handler, runnable)
    }

    override fun post(trace: Function0Type) {
        handler.post(ActionRunnable(3, trace))
    }

}
