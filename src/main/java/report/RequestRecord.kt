package report

import java.io.IOException

/** One network request, as buildRequestReport (app/log/AppLog.kt) reports it. */
class RequestRecord {
    var url: String? = null
    var exception: IOException? = null
    var errorCode: Int = 0
    var exceptionName: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    /**
     * Stored on its own; nothing here derives it from startTime and endTime.
     */
    var totalTime: Long = 0
}
