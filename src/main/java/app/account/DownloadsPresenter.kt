/*
 * Loads the downloads screen through a background loader and starts the same loader again whenever
 * the downloads change.
 */
package app.account

import services.AppServices as AppComponent
import app.main.BasePresenter
import app.main.MultiLoader
import app.download2.DownloadManager
import app.screens.DownloadsFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.obsavel.android.dao.model.event.DownloadsChangedEvent

class DownloadsPresenter(view: DownloadsFragment, val session: AppComponent, val downloadManager: DownloadManager) : BasePresenter<DownloadsFragment>(view) {
    var lastEventTime: Long = 0

    override fun load() {
        super.load()
        MultiLoader(this, 2).execute()
    }

    /**
     * Runs on the main thread for each DownloadsChangedEvent, but only while this presenter is
     * registered with EventBus. Every event starts a new loader, and bursts of events are not
     * merged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadsChangedEvent(event: DownloadsChangedEvent) {
        MultiLoader(this, 2).execute()
    }
}
