package futures

import responses.Response

/** Told a request's outcome: the failure, or the response. */
interface ResultCallback {
    /**
     * Both parameters are nullable, so implementations must handle null in each.
     */
    fun onResult(e: Exception?, response: Response?)
}
