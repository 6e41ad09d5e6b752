package ru.obsavel.android.phone.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import push.dispatch.NotificationTask
import storage.SessionManager

/**
 * Receives FCM pushes: each message goes to NotificationTask kind 0, which parses it and shows the
 * notification. A new token is kept as the session's "gcm.DEVICE_TOKEN", which the API sends as
 * push_id.
 */
class FirebaseMsgService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // run() is called directly, so the notification work happens inside this callback. Kind 0
        // marks an FCM message.
        NotificationTask(remoteMessage, 0, this).run()
    }

    override fun onNewToken(token: String) {
        // With no session instance the token is dropped. HMSMsgService writes the same key, so the
        // latest token from either service wins.
        SessionManager.getInstance()?.saveString("gcm.DEVICE_TOKEN", token)
    }
}
