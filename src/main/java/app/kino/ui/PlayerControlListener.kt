/*
 * Handles the player's control buttons, with kind choosing between the options menu,
 * picture-in-picture, next and previous. Online, next and previous save the position for the
 * episode being left, swap in the neighbouring episode, then reload titles, source and nav buttons
 * in that order. Offline, next is delegated to playNextDownload. Previous is worked out here from
 * the movie's downloaded files.
 */
package app.kino.ui

import android.view.View
import com.bumptech.glide.f_2
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.tv1.kino.R

class PlayerControlListener(val activity: PlayVideoActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.showMenu(activity.findViewById<View>(R.id.optionsBtn))
            1 -> activity.enterPip()
            2 -> if (!activity.offlineMode) {
                // Progress is saved before the episode changes, so it is stored against the
                // episode being left.
                activity.saveProgress(activity.episode, activity.playerView!!.currentPosition)
                activity.playerView?.seekTo(0L)
                activity.episode = activity.nextEpisode()
                activity.updateTitles()
                activity.loadSource()
                activity.updateNavButtons()
            } else {
                activity.playNextDownload()
            }
            else -> if (!activity.offlineMode) {
                activity.saveProgress(activity.episode, activity.playerView!!.currentPosition)
                activity.episode = activity.prevEpisode()
                activity.updateTitles()
                activity.loadSource()
                activity.updateNavButtons()
            } else {
                // Downloaded files of the movie, ordered by season and then by episode
                val files = f_2.i(activity)!!.getDownloadsForMovie(activity.movieDetail!!.id)
                    .sortedWith(compareBy<DownloadFile>({ it.season }, { it.episode }))
                // index ends at the last file whose number and season match the current episode,
                // or stays -1 if none match.
                var index = -1
                for (i in files.indices) {
                    val file = files[i]
                    if (activity.episode != null && file.episode == activity.episode!!.number && activity.episode != null && file.season == activity.episode!!.season) {
                        index = i
                    }
                }
                // For example, with files S1E1, S1E2 and S1E3 and S1E3 playing, index is 2. S1E2
                // then starts with hasNext true and hasPrev true, since 1 > 0. At index 0 nothing
                // happens.
                if (index > 0) {
                    val prev = files[index - 1]
                    activity.hasNext = true
                    activity.hasPrev = index - 1 > 0
                    f_2.g(activity).startOfflinePlayer(activity, prev.movieId, prev.season, prev.episode, activity.hasNext, activity.hasPrev)
                    activity.updateNavButtons()
                } else if (index < 0) {
                    // The current episode is not among the downloads, so the player closes.
                    activity.finish()
                }
            }
        }
    }
}
