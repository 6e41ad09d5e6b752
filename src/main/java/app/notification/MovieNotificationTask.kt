/*
 * Downloads a picture in the background, then posts a high-priority notification for a movie that
 * opens MainActivity with the movie, collection and push ids. doInBackground returns the decoded
 * bitmap, or null on an IO error, and onSuccess receives it to choose between a big-picture and a
 * big-text layout. The NotificationHelper supplies the context, the notification manager and the
 * channel.
 */
package app.notification

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import ru.obsavel.android.ui.activity.MainActivity
import ru.tv1.kino.R
import app.log.AppLog
import app.task.CallbackTask
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class MovieNotificationTask(
    val url: String?,
    val helper: NotificationHelper,
    val title: String?,
    val text: String?,
    val movieId: Int,
    val collectionId: Int,
    val pushId: String?
) : CallbackTask<Bitmap?>(4, false) {
    /**
     * decodeStream also returns null when the bytes are not an image, so onSuccess sees the same
     * null as after a network failure.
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

    override fun onSuccess(result: Bitmap?) {
        val bigPicture = result
        val title = title
        val message = text
        val id = movieId
        val context = helper.context
        @Suppress("DEPRECATION")
        val builder = NotificationCompat.Builder(context)
        try {
            builder.setSmallIcon(R.drawable.ic_notification)
            builder.setTicker(title)
            builder.setContentTitle(title)
            builder.setContentText(message)
            // With no bitmap, the message is shown as expanded text instead.
            if (bigPicture != null) {
                val style = NotificationCompat.BigPictureStyle()
                style.bigPicture(bigPicture)
                builder.setStyle(style)
            } else {
                val titleExpanded = NotificationCompat.BigTextStyle()
                titleExpanded.bigText(message)
                builder.setStyle(titleExpanded)
            }

            builder.setWhen(System.currentTimeMillis())
            builder.setAutoCancel(true)
            builder.setOngoing(false)
            builder.setOnlyAlertOnce(true)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            builder.setCategory("recommendation")
            // Falls back to the default ringtone when getDefaultUri finds no notification sound.
            var sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            if (sound == null) {
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            }

            var soundUri = sound
            // The compat builder stores the sound with sonification/notification audio attributes
            // (content type 4, usage 5) and no legacy stream type.
            builder.setSound(soundUri)
            // Pattern in milliseconds: start at once, vibrate 100, pause 300.
            builder.setVibrate(longArrayOf(0L, 100L, 300L))
            // createChannel returns null below Android 8, where the builder keeps no channel id.
            var channelId = NotificationHelper.createChannel(helper)
            if (channelId != null) {
                builder.setChannelId(channelId)
            }

            val narrowPathOnly = Intent(context, MainActivity::class.java)
            narrowPathOnly.putExtra("movie_id", id)
            narrowPathOnly.putExtra("collection_id", collectionId)
            narrowPathOnly.putExtra("push_id", pushId)
            narrowPathOnly.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE

            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent
            // and makes a new one carrying this call's extras.
            val contentIntent = PendingIntent.getActivity(
                context,
                0,
                narrowPathOnly,
                flags
            )
            builder.setContentIntent(contentIntent)
        } catch (ex: Exception) {
            // A failure while filling the builder is only logged; notify still runs with whatever
            // was set before it.
            AppLog.logException(ex)
        }

        val mNotificationManager = helper.notificationManager
        // The movie id is the notification id, so a second notification for the same movie
        // replaces the first.
        mNotificationManager.notify(id, builder.build())
    }
}
