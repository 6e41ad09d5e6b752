package apptouch

import androidx.fragment.app.FragmentActivity
import com.huawei.hms.support.log.HMSLog
import com.huawei.updatesdk.UpdateSdkAPI
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import tasks.OnFailureListener

/**
 * Failure listener of the Huawei AppTouch app-info request: without the app info the update check
 * still runs for [fragmentActivity], and its result goes to [callback].
 */
class CallbackTask : OnFailureListener {
    var fragmentActivity: FragmentActivity? = null
    var callback: CheckUpdateCallBack? = null

    override fun onFailure(exception: Exception?) {
        // A null exception logs its message as "null".
        HMSLog.w("AppTouchClientImpl", "getAppInfo onFailure: " + exception?.message)
        // Both fields are passed on as they are, null included; they are set on this object before
        // the failure arrives.
        UpdateSdkAPI.checkAppUpdate(fragmentActivity, callback, false, false)
    }
}
