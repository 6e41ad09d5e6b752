package remote

/** Keeps the outcome of each request by id: when it ended, its status code and its time span. */
class AppUpdateCache {
    class Entry(val timestamp: Long, val statusCode: Int, val startTime: Long, val endTime: Long)

    private val entries = HashMap<String, Entry>()

    @Synchronized
    fun record(requestId: String, timestamp: Long, statusCode: Int, startTime: Long, endTime: Long) {
        /**
         * A later record under the same id replaces the earlier one.
         */
        entries[requestId] = Entry(timestamp, statusCode, startTime, endTime)
    }

    @Synchronized
    fun get(requestId: String): Entry? = entries[requestId]
}
