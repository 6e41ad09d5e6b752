package threading

import android.os.Handler
import android.os.Looper

/** Posts work to the main thread. */
object UiThread {
    /**
     * Built on first post; post may then be called from any thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}
