package cast

/** Told how a media request ended: replaced by another, or completed with a status code. */
interface RequestCallback {
    fun onRequestReplaced(requestId: String, timestamp: Long, startTime: Long, endTime: Long)

    /**
     * Only a completed request carries a status code; a replaced one has none.
     */
    fun onRequestCompleted(requestId: String, timestamp: Long, statusCode: Int, customData: Any?, startTime: Long, endTime: Long)
}
