package subscription

import completable.CompletableTask

object ObservableUtils {

    /** Runs [task] now; its result is dropped and an error goes to [onError]. */
    @JvmStatic
    fun <T> subscribe(task: CompletableTask<T>, onError: (Throwable) -> Unit) {
        // A null success callback drops the result.
        task.subscribe(null, onError)
    }
}
