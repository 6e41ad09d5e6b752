package tasks

import completable.CompletableTask

/** Starts the work now and gives its outcome as a task that listeners can be added to. */
fun <T> CompletableTask<T>.toTask(): ListenableTask<T> {
    val task = ListenableTask<T>()
    // Subscribes at once, so the work starts even with no listeners.
    subscribe({ task.setResult(it) }, { task.setError(it) })
    return task
}
