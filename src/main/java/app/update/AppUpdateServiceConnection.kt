/*
 * Serves as the ServiceConnection for the update provider: once connected, it asks the provider
 * for update info for packageName, passing params as a Bundle and an UpdateResultListener built on
 * this connection. A failed request or a lost connection sends a RemoteProviderError to
 * errorCallback and unbinds from app.
 */
package app.update

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import errors.RemoteProviderError
import ru.obsavel.android.App
import ru.rustore.sdk.appupdate.model.AppUpdateParams
import ru.rustore.sdk.appupdate.model.toBundle
import util.SdkUtils

class AppUpdateServiceConnection(
    val app: App,
    val manager: UpdateInfoMapper,
    val packageName: String,
    val params: AppUpdateParams,
    val successCallback: EmitterCallback,
    val errorCallback: EmitterCallback
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            val appUpdateProviderService = UpdateProviderStub.asInterface(service)
            val callback = UpdateResultListener(this, this)
            val bundle = params.toBundle()
            (appUpdateProviderService as UpdateProviderProxy).requestUpdateInfo(packageName, bundle, callback)
        } catch (e: Exception) {
            // An exception without a message becomes an empty error text, and unbinding right
            // after means a failed connection does not stay bound.
            errorCallback.invoke(RemoteProviderError(e.message ?: ""))
            SdkUtils.unbindServiceSafely(app, this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        errorCallback.invoke(RemoteProviderError("onServiceDisconnected"))
        SdkUtils.unbindServiceSafely(app, this)
    }
}
