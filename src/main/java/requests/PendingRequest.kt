package requests

/** A request waiting for its outcome; [fail] ends it with an error, [complete] with a value. */
open class PendingRequest {
    @JvmField var error: Exception? = null
    @JvmField var result: Any? = null
    @JvmField var done: Boolean = false

    @Synchronized
    open fun fail(e: Exception?) {
        // Only the first outcome counts; later fail or complete calls are ignored.
        if (done) return
        error = e
        done = true
        (this as Object).notifyAll()
    }

    @Synchronized
    open fun complete(value: Any?) {
        if (done) return
        result = value
        done = true
        (this as Object).notifyAll()
    }
}
