package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import app.log.AppLog
import d0.r_2
import ru.obsavel.android.cast.VideoCastActivity
import ru.obsavel.android.dao.model.kino.Episode
import ru.tv1.kino.R

class NotificationHelper(context: Context) {
    /**
     * Keeps the application context, so the helper holds no reference to an activity.
     */
    val context: Context = context.applicationContext

    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showCastNotification(deviceName: String?, episodeInfo: Episode?, isPlaying: Boolean) {
        val context = context
        try {
            // Both broadcasts use request code 0 but differ by action, so they stay distinct
            // PendingIntents. setPackage limits delivery to this app.
            val playPendingIntent: PendingIntent? = PendingIntent.getBroadcast(
                context, 0,
                Intent("ru.obsavel.action.toggleplayback").setPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val disconnectPendingIntent: PendingIntent? = PendingIntent.getBroadcast(
                context, 0,
                Intent("ru.obsavel.action.stop").setPackage(context.packageName),
                0
            )

            val rm = context.resources

            val castingTo: String? = rm.getString(R.string.ccl_casting_to_device, deviceName)

            val vci: Intent = Intent(context, VideoCastActivity::class.java)
            val pi: PendingIntent? =
                PendingIntent.getActivity(context, 0, vci, PendingIntent.FLAG_UPDATE_CURRENT)

            // Build the notification
            val id: Int = if (isPlaying) R.string.ccl_pause else R.string.ccl_play
            val builder: r_2 = r_2(context, null)
            val n = builder.x
            n.icon = R.drawable.cast_ic_notification_on

            builder.e = r_2.c(episodeInfo?.movieName)
            builder.f = r_2.c(castingTo)
            builder.g = pi
            // Play/pause and disconnect buttons send broadcasts
            if (isPlaying)
                builder.a(R.drawable.ic_notification_pause, playPendingIntent, context.getString(id))
            else
                builder.a(R.drawable.ic_notification_play, playPendingIntent, context.getString(id))
            builder.a(
                R.drawable.ic_notification_disconnect,
                disconnectPendingIntent,
                context.getString(R.string.ccl_disconnect)
            )

            builder.d(2, true)
            builder.k = false
            builder.t = 1
            // A fixed id, so each call replaces the previous cast notification instead of adding
            // another.
            notificationManager.notify(-1293599761, builder.b())
        } catch (e: Exception) {
            AppLog.logException(e)
        }

    }

    companion object {
        @JvmStatic
        fun createChannel(helper: NotificationHelper): String? {
            // Notification channels exist only from Android O, so older versions return null and
            // callers leave the channel unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val name = helper.context.getString(R.string.app_name)
                val importanceLevel: Int = NotificationManager.IMPORTANCE_HIGH

                val notificationChannel = NotificationChannel("default", name, importanceLevel)

                notificationChannel.enableLights(true)
                notificationChannel.setLightColor(Color.BLUE)
                notificationChannel.enableVibration(true)
                notificationChannel.setVibrationPattern(longArrayOf(0, 100, 300))
                // Creating a channel with an existing id keeps that channel's importance, lights
                // and vibration, so repeated calls are harmless.
                helper.notificationManager.createNotificationChannel(notificationChannel)
                return notificationChannel.id
            }

            return null
        }
    }
}
