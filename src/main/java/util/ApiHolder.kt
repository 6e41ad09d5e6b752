package util

import android.app.Activity
import com.huawei.hms.common.HuaweiApi

/** Gives the clients of Huawei services. */
object ApiHolder {
    /** The client of Huawei's AppTouch service, for the given activity. */
    @JvmStatic
    fun getAppTouchClient(activity: Activity): HuaweiApi = HuaweiApi(activity)
}
