/*
 * Dismiss listener whose mode picks the action: 0 runs an optional Runnable, 1 closes
 * PlayVideoActivity and may restart MainActivity, and any other mode unregisters a ReceiverHost's
 * broadcast receiver.
 */
package app.notification

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import com.bumptech.glide.manager.t_2
import dialogs.DialogHolder
import media.ReceiverHost
import ru.obsavel.android.ui.activity.MainActivity
import ru.obsavel.android.ui.activity.PlayVideoActivity

class DismissHandler(
    val mode: Int,
    val target: Any?
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (mode) {
            0 -> {
                val action = target as Runnable?
                action?.run()
            }
            1 -> {
                val state = (target as DialogHolder).state as t_2
                val activity = state.d as PlayVideoActivity
                val shouldKill = state.b
                activity.wasStopped = true
                // When state.b is true, the activity's task is removed and MainActivity starts as
                // root of a new task with the same movie_id; movieDetail must be set here or the
                // !! throws.
                if (shouldKill) {
                    activity.finishAndRemoveTask()
                    val intent = Intent.makeRestartActivityTask(ComponentName(activity.applicationContext, MainActivity::class.java))
                    activity.startActivity(intent.putExtra("movie_id", activity.movieDetail!!.id))
                    activity.overridePendingTransition(0, 0)
                } else {
                    activity.finish()
                }
            }
            else -> {
                val host = target as ReceiverHost
                val receiver = host.receiver
                // Clearing receiver after unregistering keeps a second dismissal from
                // unregistering it again, which Android answers with an IllegalArgumentException.
                if (receiver != null) {
                    host.context.unregisterReceiver(receiver)
                    host.receiver = null
                }
            }
        }
    }
}
