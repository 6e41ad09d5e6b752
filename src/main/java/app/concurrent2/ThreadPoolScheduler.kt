/*
 * Schedules work on AppDispatchers' executors. Delayed tasks start after 20 seconds on the
 * scheduled executor, with their future wrapped as a cancel handle, and posted ones run on the
 * cached executor.
 */
package app.concurrent2

import app.concurrent.ActionRunnable
import app.core.ServiceFactory
import metrics.ScheduledTask
import uh.Function0Type
import java.util.concurrent.TimeUnit

class ThreadPoolScheduler : Cancellable {

    override fun schedule(task: ServiceFactory): Cancellable2 {
        val future = AppDispatchers.scheduledExecutor.value
            .schedule(ScheduledTask(task, 1), 20_000, TimeUnit.MILLISECONDS)
        return ScheduledFutureHandle(future)
    }

    override fun post(trace: Function0Type) {
        AppDispatchers.cachedExecutor.value.execute(ActionRunnable(2, trace))
    }

}
