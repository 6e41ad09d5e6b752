package tasks

/**
 * The outcome of work that has already started: listeners added before it ends are called when it
 * ends, listeners added later are called at once with the kept result or error.
 */
class ListenableTask<T> {

    private var done = false
    private var result: T? = null
    private var error: Throwable? = null
    private val successListeners = ArrayList<(T) -> Unit>()
    private val failureListeners = ArrayList<OnFailureListener>()

    /** Adds a success listener and/or a failure listener; either may be null. */
    fun a(onSuccess: ((T) -> Unit)?, onFailure: OnFailureListener?): ListenableTask<T> {
        // Queued only while not done; a late listener is called at once, outside the lock.
        val finished = synchronized(this) {
            if (!done) {
                onSuccess?.let { successListeners.add(it) }
                onFailure?.let { failureListeners.add(it) }
            }
            done
        }
        if (finished) notify(onSuccess, onFailure)
        return this
    }

    fun setResult(value: T) = finish(value, null)

    fun setError(e: Throwable) = finish(null, e)

    private fun finish(value: T?, e: Throwable?) {
        val success: List<(T) -> Unit>
        val failure: List<OnFailureListener>
        synchronized(this) {
            // Only the first setResult or setError counts; later calls are ignored.
            if (done) return
            done = true
            result = value
            error = e
            // Copied and cleared under the lock, then called outside it, so a listener may add
            // another without deadlock.
            success = ArrayList(successListeners)
            failure = ArrayList(failureListeners)
            successListeners.clear()
            failureListeners.clear()
        }
        success.forEach { notify(it, null) }
        failure.forEach { notify(null, it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun notify(onSuccess: ((T) -> Unit)?, onFailure: OnFailureListener?) {
        val e = error
        if (e == null) {
            onSuccess?.invoke(result as T)
        } else {
            // A Throwable that is no Exception, such as an Error, arrives wrapped in
            // RuntimeException.
            onFailure?.onFailure(e as? Exception ?: RuntimeException(e))
        }
    }
}
