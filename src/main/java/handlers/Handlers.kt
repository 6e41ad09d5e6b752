package handlers

import android.util.Log

/** Default completion and error actions for operations nobody waits for. */
object Handlers {
    @JvmField
    val onComplete = Runnable {}

    /**
     * Failures are logged as warnings and swallowed; nothing is rethrown.
     */
    @JvmField
    val onError: (Throwable) -> Unit = { error -> Log.w("Handlers", "Operation failed", error) }
}
