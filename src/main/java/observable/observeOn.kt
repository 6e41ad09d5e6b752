package observable

import completable.CompletableTask
import java.util.concurrent.Executor

/** The task's result and error are delivered on [executor]. */
fun <T> CompletableTask<T>.observeOn(executor: Executor): CompletableTask<T> = deliveredOn(executor)
