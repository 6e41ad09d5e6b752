package tasks

import ru.obsavel.android.dao.model.kino.Episode

/**
 * Posted 800 ms after the download of [episode] was started from a screen that shows an episode
 * (io.sentry.v3: kind 6 from the movie page, kind 5 from an episode list): the screen's state binds
 * the episode again, so its row shows the new download. A state that is no [Host] is left as it is.
 */
class EpisodeTask(private val state: Any, private val kind: Int, private val episode: Episode) : Runnable {
    /** What a screen that shows an episode keeps: the episode shown, and how to bind one again. */
    interface Host {
        val episode: Episode?
        fun showEpisode(episode: Episode)
    }

    /**
     * The Host check runs when the task runs, so a non-Host state is skipped.
     */
    override fun run() {
        (state as? Host)?.showEpisode(episode)
    }
}
