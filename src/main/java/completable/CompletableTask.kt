package completable

import java.util.concurrent.Executor

/**
 * Work that runs only when it is subscribed, on the subscribing thread. Its result or error is
 * delivered on [deliverOn] when one is set, else on the same thread.
 */
class CompletableTask<T>(private val block: () -> T) {

    var deliverOn: Executor? = null
        private set

    /** The same work, with its result delivered on [executor]. */
    fun deliveredOn(executor: Executor): CompletableTask<T> {
        // A new task, so this one keeps its own delivery executor.
        val task = CompletableTask(block)
        task.deliverOn = executor
        return task
    }

    fun subscribe(onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?) {
        // The block runs right here, on the subscribing thread; anything it throws becomes the
        // error result.
        val result = runCatching(block)
        val deliver = Runnable {
            result.fold({ onSuccess?.invoke(it) }, { onError?.invoke(it) })
        }
        val executor = deliverOn
        if (executor != null) executor.execute(deliver) else deliver.run()
    }
}
