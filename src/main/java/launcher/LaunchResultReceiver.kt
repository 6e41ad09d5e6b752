package launcher

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import app.update.PendingUpdate

/**
 * Handed to the launcher activity (startLauncherActivity in app/log/AppLog.kt); the activity's
 * result code goes to the callback's source on the main thread.
 */
class LaunchResultReceiver(private val callback: PendingUpdate) : ResultReceiver(Handler(Looper.getMainLooper())) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Dropped when the callback has no source; resultData is ignored.
        callback.source?.emit(resultCode)
    }
}
