// Stands in for the RuStore AppUpdate SDK's update client (the SDK and the RuStore app are not
// here). The store answers "no update" unless a test offers one with offerUpdate; update flows
// that are started are only recorded.
package app.update

import android.app.Activity
import android.content.Context
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

class AppUpdateManager(private val context: Context, private val mapper: UpdateInfoMapper) {

    fun getAppUpdateInfo(): AppUpdateInfo {
        val offer = offeredVersionCode
        val answer = if (offer == null) {
            mapOf("updateAvailability" to AppUpdateInfo.UPDATE_NOT_AVAILABLE)
        } else {
            mapOf("updateAvailability" to AppUpdateInfo.UPDATE_AVAILABLE, "availableVersionCode" to offer)
        }
        return mapper.map(answer)
    }

    /** Records the request; there is no store to download from, so the user is taken as cancelling. */
    fun startUpdateFlow(info: AppUpdateInfo, appUpdateType: Int): Int {
        startedFlows.add(info)
        return Activity.RESULT_CANCELED
    }

    companion object {
        /** The version a test offers as an update; null answers "no update". */
        @JvmStatic
        @Volatile
        var offeredVersionCode: Long? = null

        @JvmStatic
        fun offerUpdate(versionCode: Long) {
            offeredVersionCode = versionCode
        }

        /** Update flows started so far. */
        @JvmField
        val startedFlows: MutableList<AppUpdateInfo> = java.util.Collections.synchronizedList(ArrayList())
    }
}
