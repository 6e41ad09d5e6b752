package app.update

import app.log.AppLog
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

/**
 * Asks the store for this app's update state; when an update is available, the flexible update
 * flow (type 0) is started. The info the store gave is the result.
 */
class StateEmitterLambda(
    private val repository: SessionRepository,
    private val kind: Int
) : () -> AppUpdateInfo {

    override fun invoke(): AppUpdateInfo {
        // The first call builds the update client.
        val info = repository.updateClient.value.getAppUpdateInfo()
        if (info.updateAvailability == AppUpdateInfo.UPDATE_AVAILABLE) {
            AppLog.logInfo("RuStoreUpdate", "Update available: " + info.availableVersionCode)
            // The flow's returned code is discarded; the info is returned whether or not a flow
            // started.
            repository.startUpdateFlow(info, 0)
        }
        return info
    }
}
