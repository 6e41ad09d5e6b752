package app.update

import android.content.Context
import completable.CompletableTask
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

/**
 * The app's RuStore update manager: asks the store whether this app has an update and starts the
 * store's update flow.
 */
class SessionRepository(context: Context) {

    /** The store's update client, built on first use. */
    val updateClient: Lazy<AppUpdateManager> = lazy(UpdateManagerFactory(context))

    /** The work of [source], run when the returned task is subscribed. */
    fun load(source: StateEmitterLambda): CompletableTask<AppUpdateInfo> = CompletableTask(source)

    /** Starts the store's update flow of the given type (0 is a flexible update). */
    fun startUpdateFlow(info: AppUpdateInfo, appUpdateType: Int): Int =
        updateClient.value.startUpdateFlow(info, appUpdateType)
}
