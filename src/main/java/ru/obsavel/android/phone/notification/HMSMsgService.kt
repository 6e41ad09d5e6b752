package ru.obsavel.android.phone.notification

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import push.dispatch.NotificationTask
import storage.SessionManager

/**
 * Receives Huawei pushes: each message goes to NotificationTask kind 1, which reads its "data"
 * JSON and shows the notification. A new token is kept as the session's "gcm.DEVICE_TOKEN".
 */
class HMSMsgService : HmsMessageService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Kind 1 marks a Huawei message; the FCM service passes kind 0.
        NotificationTask(remoteMessage, 1, this).run()
    }

    override fun onNewToken(token: String) {
        // Same key as FirebaseMsgService; the token is dropped while no session instance exists.
        SessionManager.getInstance()?.saveString("gcm.DEVICE_TOKEN", token)
    }
}
