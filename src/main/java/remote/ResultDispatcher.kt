package remote

import com.google.android.gms.tasks.Task

/** Hands a finished task to the handler registered for its request name. */
class ResultDispatcher {
    private val handlers = HashMap<String, (Task<*>) -> Unit>()

    @Synchronized
    fun register(name: String, handler: (Task<*>) -> Unit) {
        handlers[name] = handler
    }

    fun dispatch(name: String, task: Task<*>) {
        val handler = synchronized(this) { handlers[name] }
        // Called outside the lock so a handler can register others; unknown names are ignored.
        handler?.invoke(task)
    }
}
