/*
 * Saves the episode's playback position through the app's repository on every cast playback
 * change, ignoring the state value.
 */
package app.di

import ru.obsavel.android.App
import ru.obsavel.android.cast.CastMgr
import ru.obsavel.android.dao.model.kino.Episode

class CastPlaybackListener(val app: App) : CastMgr.OnPlaybackStateChangedListener {
    override fun onChanged(state: Int, episode: Episode?, positionSeconds: Long) {
        val moviesManager = App.getRepository(app.applicationContext)
        moviesManager.saveEpisodePosition(episode!!, positionSeconds)
    }
}
