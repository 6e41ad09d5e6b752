package app.update

import ru.obsavel.android.App
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

class UpdateManagerFactory(
    private val app: App
) : Function0<AppUpdateManager> {

    /**
     * The parser instance is shared between the factory and the mapper, so each call builds a new,
     * independent manager.
     */
    override fun invoke(): AppUpdateManager {
        val parser = UpdateInfoParser()
        val mapper = UpdateInfoMapper(AppUpdateInfo.Factory(parser), parser)
        return AppUpdateManager(app, mapper)
    }
}
