package ru.obsavel.android.cast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.obsavel.android.App

/**
 * Receives the buttons of the cast notification (app/notification/NotificationHelper): play/pause
 * toggles the multiscreen playback, and stop disconnects. Both act on the application's CastMgr.
 */
class CastActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Assumes the application class is App; the cast throws otherwise.
        val castMgr = (context.applicationContext as App).castMgr
        // Other actions are ignored; these strings must match the notification's intents.
        when (intent.action) {
            ACTION_TOGGLE_PLAYBACK -> castMgr.togglePlayback()
            ACTION_STOP -> castMgr.disconnect()
        }
    }

    companion object {
        const val ACTION_TOGGLE_PLAYBACK = "ru.obsavel.action.toggleplayback"
        const val ACTION_STOP = "ru.obsavel.action.stop"
    }
}
