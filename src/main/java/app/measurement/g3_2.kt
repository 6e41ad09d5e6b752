package app.measurement

import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener of a cast message send (kind 4): reports which request of the channel's sink
 * failed and with which status (a Play services ApiException gives its status code, anything
 * else INTERNAL_ERROR).
 */
class g3_2(
    @JvmField val sink: Any?,
    @JvmField val requestId: Long,
    @JvmField val kind: Int
) : OnFailureListener {

    /**
     * Stays SUCCESS until a kind 4 failure arrives; other kinds never change it.
     */
    @JvmField
    var statusCode: Int = CommonStatusCodes.SUCCESS

    override fun onFailure(e: Exception) {
        // Only kind 4 acts; a failure of any other kind is dropped without a log.
        when (kind) {
            4 -> {
                statusCode = if (e is ApiException) e.statusCode else CommonStatusCodes.INTERNAL_ERROR
                Log.w("MediaControlChannel", "Message send failed for request $requestId, status $statusCode")
            }
        }
    }
}
