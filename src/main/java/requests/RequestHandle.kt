package requests

import futures.ResultCallback
import responses.Response

/** A pending request's handle: keeps the outcome it is told, failure or response. */
class RequestHandle : ResultCallback {
    @Volatile
    @JvmField
    var error: Exception? = null
    @Volatile
    @JvmField
    var response: Response? = null

    /**
     * Overwrites both fields, so a later call replaces an earlier outcome.
     */
    override fun onResult(e: Exception?, response: Response?) {
        this.error = e
        this.response = response
    }
}
