// Stands in for Sentry's obfuscated io.sentry.android.replay.capture.p_2, a Runnable chosen by kind.
// Kind 1 is the thread body storage.MovieRepository.saveEpisodePosition starts: it sends the view
// time of the episode to the server (KinoApi.setViewTime, GET /1.4/setViewTime), then fetches the
// view items anew (MovieRepository.getViewItems, which stores them as "view_items") and posts
// ViewItemsUpdatedEvent on the default EventBus, so the home page's continue-watching row follows;
// a failure is logged and dropped.
package io.sentry.android.replay.capture

import app.log.AppLog
import org.greenrobot.eventbus.EventBus
import ru.obsavel.android.dao.model.event.ViewItemsUpdatedEvent
import ru.obsavel.android.dao.model.kino.Episode
import storage.MovieRepository

class p_2(
    private val repository: MovieRepository,
    private val episode: Episode,
    private val position: Long,
    private val quality: Int?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> try {
                repository.apiClient.setViewTime(episode, position, quality)
                repository.getViewItems(true)
                EventBus.getDefault().post(ViewItemsUpdatedEvent())
            } catch (e: Exception) {
                AppLog.error(e)
            }
        }
    }
}
