/*
 * Builds a new AppUpdateManager on each call, with one UpdateInfoParser shared by the
 * AppUpdateInfo factory and the mapper.
 */
package app.update

import android.content.Context
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

class UpdateManagerFactory(
    private val app: Context
) : Function0<AppUpdateManager> {

    override fun invoke(): AppUpdateManager {
        val parser = UpdateInfoParser()
        val mapper = UpdateInfoMapper(AppUpdateInfo.Factory(parser), parser)
        return AppUpdateManager(app, mapper)
    }
}
