package app.notification

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.graphics.drawable.IconCompat
import d0.o_2
import d0.p_2
import d0.q_2
import d0.r_2
import ru.obsavel.android.ui.activity.MainActivity
import ru.tv1.kino.R
import app.log.AppLog
import tasks.CallbackTask
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class MovieNotificationTask(
    val url: String,
    val helper: NotificationHelper,
    val title: String,
    val text: String,
    val movieId: Int,
    val collectionId: Int,
    val pushId: String
) : CallbackTask<Bitmap?>(4, false) {
    /**
     * Any IOException gives null. An unreadable image also gives null from decodeStream. A null
     * result leads to the text-only style.
     */
    override fun doInBackground(): Bitmap? {
        return try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.doInput = true
            conn.connect()
            val input: InputStream = conn.inputStream
            BitmapFactory.decodeStream(input)
        } catch (e: IOException) {
            null
        }
    }

    override fun onComplete(result: Bitmap?) {
        val bigPicture = result
        val title = title
        val message = text
        val id = movieId
        val context = helper.context
        val builder = r_2(context, null)
        val notification = builder.x
        // A failure while building is logged and the notification is still posted, with only the
        // fields set before the failure.
        try {
            notification.icon = R.drawable.ic_notification
            notification.tickerText = r_2.c(title)
            builder.e = r_2.c(title)
            builder.f = r_2.c(message)
            if (bigPicture != null) {
                val style = o_2(2, false)
                val icon = IconCompat(1)
                icon.b = bigPicture
                style.c = icon
                builder.f(style)
            } else {
                val titleExpanded = p_2(2, false)
                titleExpanded.c = r_2.c(message)
                builder.f(titleExpanded)
            }

            notification.`when` = System.currentTimeMillis()
            builder.d(16, true)
            builder.d(2, false)
            builder.d(8, true)
            builder.t = 1
            builder.j = 1
            builder.q = "recommendation"
            var sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Falls back to the default ringtone when no default notification sound is set.
            if (sound == null) {
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            }

            var soundUri = sound
            notification.sound = soundUri
            notification.audioStreamType = -1
            notification.audioAttributes = q_2.a(q_2.d(q_2.c(q_2.b(), 4), 5))
            notification.vibrate = longArrayOf(0L, 100L, 300L)
            var channelId = NotificationHelper.createChannel(helper)
            // Below Android O there is no channel, so the builder's channel stays unset.
            if (channelId != null) {
                builder.u = channelId
            }

            val narrowPathOnly = Intent(context, MainActivity::class.java)
            narrowPathOnly.putExtra("movie_id", id)
            narrowPathOnly.putExtra("collection_id", collectionId)
            narrowPathOnly.putExtra("push_id", pushId)
            narrowPathOnly.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Every intent here uses request code 0. FLAG_CANCEL_CURRENT replaces the earlier
            // PendingIntent, so a tap carries this push's extras. FLAG_IMMUTABLE satisfies the
            // mutability rule of Android 12 and above.
            val flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE

            val contentIntent = PendingIntent.getActivity(
                context,
                0,
                narrowPathOnly,
                flags
            )
            builder.g = contentIntent
        } catch (ex: Exception) {
            AppLog.logException(ex)
        }

        val mNotificationManager = helper.notificationManager
        // The movie id is the notification id, so a later push for the same movie replaces the
        // earlier one.
        mNotificationManager.notify(id, builder.b())
    }
}
