/*
 * Wraps the application context and the system NotificationManager to post notifications.
 * showCastNotification posts an ongoing cast-control notification whose buttons send broadcasts
 * limited to this package, and createChannel registers the shared "default" channel on Android 8
 * and later and returns its id, or null on older systems; MovieNotificationTask calls the same
 * channel method.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import app.log.AppLog
import androidx.core.app.NotificationCompat
import ru.obsavel.android.cast.VideoCastActivity
import ru.obsavel.android.dao.model.kino.Episode
import ru.tv1.kino.R

class NotificationHelper(context: Context) {
    /**
     * Keeps the application context so the helper does not hold on to an Activity.
     */
    val context: Context = context.applicationContext

    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showCastNotification(deviceName: String?, episodeInfo: Episode?, isPlaying: Boolean) {
        val context = context
        try {
            // Both broadcasts use request code 0 but different actions, so they stay separate
            // PendingIntents; setPackage limits delivery to this app.
            val playPendingIntent: PendingIntent? = PendingIntent.getBroadcast(
                context, 0,
                Intent("ru.obsavel.action.toggleplayback").setPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Without FLAG_UPDATE_CURRENT an existing matching PendingIntent is reused unchanged.
            val disconnectPendingIntent: PendingIntent? = PendingIntent.getBroadcast(
                context, 0,
                Intent("ru.obsavel.action.stop").setPackage(context.packageName),
                PendingIntent.FLAG_IMMUTABLE
            )

            val rm = context.resources

            val castingTo: String? = rm.getString(R.string.ccl_casting_to_device, deviceName)

            val vci: Intent = Intent(context, VideoCastActivity::class.java)
            val pi: PendingIntent? =
                PendingIntent.getActivity(context, 0, vci, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // Build the notification
            val id: Int = if (isPlaying) R.string.ccl_pause else R.string.ccl_play
            // The channel id is set where channels exist; older systems use their default channel.
            @Suppress("DEPRECATION")
            val builder = NotificationCompat.Builder(context)
            createChannel(this)?.let { builder.setChannelId(it) }
            builder.setSmallIcon(R.drawable.cast_ic_notification_on)

            builder.setContentTitle(episodeInfo?.movieName)
            builder.setContentText(castingTo)
            builder.setContentIntent(pi)
            // Play/pause and disconnect buttons send broadcasts
            if (isPlaying)
                // Both branches send the same toggle broadcast and differ only in icon and label,
                // pause while playing and play otherwise, so choosing what to do is left to the
                // receiver.
                builder.addAction(R.drawable.ic_notification_pause, context.getString(id), playPendingIntent)
            else
                builder.addAction(R.drawable.ic_notification_play, context.getString(id), playPendingIntent)
            builder.addAction(
                R.drawable.ic_notification_disconnect,
                context.getString(R.string.ccl_disconnect),
                disconnectPendingIntent
            )

            // Ongoing keeps the user from swiping the notification away while casting.
            builder.setOngoing(true)
            builder.setShowWhen(false)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // A fixed id means each call replaces the previous cast notification instead of adding
            // another.
            notificationManager.notify(-1293599761, builder.build())
        } catch (e: Exception) {
            AppLog.logException(e)
        }

    }

    companion object {
        /**
         * On API 26 and later returns "default"; on 25 returns null. Creating a channel whose id
         * already exists does not change its importance, lights or vibration.
         */
        @JvmStatic
        fun createChannel(helper: NotificationHelper): String? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val name = helper.context.getString(R.string.app_name)
                val importanceLevel: Int = NotificationManager.IMPORTANCE_HIGH

                val notificationChannel = NotificationChannel("default", name, importanceLevel)

                notificationChannel.enableLights(true)
                notificationChannel.setLightColor(Color.BLUE)
                notificationChannel.enableVibration(true)
                notificationChannel.setVibrationPattern(longArrayOf(0, 100, 300))
                helper.notificationManager.createNotificationChannel(notificationChannel)
                return notificationChannel.id
            }

            return null
        }
    }
}
