package billing

import android.os.Handler
import android.os.Looper

/**
 * Runs billing work once the billing connection is ready; callbacks given before that wait. The
 * purchase flow it starts is only recorded, no store is reached: the purchase stays unpaid.
 */
class BillingManager {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @Volatile
    @JvmField
    var ready = false
    private val waiting = ArrayList<ReadyCallback>()
    @JvmField
    var currentSku: String? = null
    @JvmField
    var lastError = 0

    /**
     * When ready, the callback runs at once on the caller's thread. Otherwise it is queued under
     * the list's lock.
     */
    fun runWhenReady(callback: ReadyCallback) {
        if (ready) {
            callback.onReady()
        } else {
            synchronized(waiting) { waiting.add(callback) }
        }
    }

    fun startFlow(sku: String) {
        currentSku = sku
    }

    /**
     * Clears the product being bought and keeps the code; the message is not stored.
     */
    fun finishWithError(code: Int, message: String?) {
        currentSku = null
        lastError = code
    }

    companion object {
        @JvmStatic
        fun retryWhenReady(manager: BillingManager, callback: ReadyCallback) {
            manager.runWhenReady(callback)
        }
    }
}
