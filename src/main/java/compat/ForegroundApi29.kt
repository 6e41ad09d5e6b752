package compat

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import androidx.annotation.RequiresApi

/**
 * API 29+ form of startForeground for the download service: notification id 1, typed as a
 * data-sync foreground service.
 */
@RequiresApi(29)
object ForegroundApi29 {
    @JvmStatic
    fun startForeground(service: Service, notification: Notification) {
        // This typed overload needs API 29, and the manifest must declare this type for the
        // service.
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    }
}
