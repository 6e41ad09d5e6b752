/*
 * Shows one movie's downloaded files as a RecyclerView list grouped by season, with a header row
 * before each season and a button row at the end. setItems sorts the files and buildItems flattens
 * them into items. getItemViewType and onCreateViewHolder then pick a holder type from each
 * entry's class and position. While the adapter is attached, a main-thread Handler ticks once a
 * second and redraws the progress of the file rows recorded in holderItems during binding. Taps,
 * swipes and popup-menu actions end in the DownloadListener callbacks, in DownloadTracker's pause
 * and resume, or in starting MovieActivity.
 */
package ru.obsavel.android.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide

import dialogs.DialogUtils as Dialogs

import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.dao.model.kino.DownloadItem
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.activity.MovieActivity
import app.download.DownloadModule
import app.download.DurationFormatter as FormatUtils
import app.download2.DownloadManager as DownloadTracker
import app.log.AppLog as AppLogger
import ru.tv1.kino.R

import swipe.SwipeToDeleteListener

/**
 * The movieId argument selects which files from the downloads list are shown. The listener
 * receives every delete, update and episode-selection request, and activity is finished once no
 * file of the movie is left.
 */
class DownloadsEpisodesAdapter(private val movieId: Int, downloads: List<ru.obsavel.android.dao.model.kino.DownloadFile>, private val listener: DownloadListener, private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SwipeToDeleteListener {

    /**
     * Flat list of headers, files and one trailing button entry. The position arithmetic in
     * onBindViewHolder and onEpisodeClick relies on the button being the last element.
     */
    val items = ArrayList<DownloadItem>()
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView. The progress
     * Runnable reads it on every tick, so clearing it ends the loop.
     */
    private var handler: Handler? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Keyed by holder, so a recycled holder bound to another file replaces its old entry instead
     * of adding one. Entries are dropped by the progress loop once their file completes.
     */
    private val holderItems = HashMap<ViewHolder, ru.obsavel.android.dao.model.kino.DownloadFile>()
    /**
     * Set to the movie of the last bound file row. The button row and openMovie read it.
     */
    private var movie: MovieDetail? = null
    /**
     * Number of season headers written by the last buildItems run. It is used to subtract header
     * rows when counting files.
     */
    private var seasonCount: Int = 0


    init {
        // Runs during construction, so with no matching files the activity is finished before the
        // adapter is ever attached.
        setItems(downloads)
    }

    // Keeps only the files of the given movie, inserting a season header before each new season
    // and a trailing button item at the end.
    private fun buildItems(
        movieId: Int,
        movies: List<ru.obsavel.android.dao.model.kino.DownloadFile>
    ): ArrayList<ru.obsavel.android.dao.model.kino.DownloadItem> {
        // Starting at 0 means a leading file whose season is 0 gets no header of its own.
        var season = 0
        seasonCount = 0
        val items = ArrayList<ru.obsavel.android.dao.model.kino.DownloadItem>()
        for (item in movies) {
            if (item.movieId == movieId) {
                // The input arrives sorted by season, so each season produces exactly one header.
                // With seasons 1, 1, 2 the result is header 1, file, file, header 2, file, button.
                if (item.season != season) {
                    seasonCount++
                    season = item.season
                    items.add(ru.obsavel.android.dao.model.kino.DownloadItem(season))
                }
                items.add(item)
            }
        }
        // An empty result gets no button entry, which lets setItems detect that nothing of this
        // movie remains.
        if (items.isNotEmpty())
            items.add(ru.obsavel.android.dao.model.kino.DownloadItem(0))
        return items
    }


    // Refreshes the progress of bound downloads once a second while attached.
    @Synchronized
    private fun startProgressUpdates() {
        // Without a handler (not attached yet) no loop is scheduled.
        val handler = this.handler ?: return

        handler.postDelayed(object : Runnable {
            override fun run() {
                // Ticks stop doing work, and stop rescheduling, once the activity is finishing.
                if (activity.isFinishing)
                    return
                try {
                    val iterator = holderItems.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        // Stopped downloads show 0. Otherwise the percentage is truncated toward
                        // zero, so 42.9 becomes 42, and a missing percentage also gives 0.
                        entry.key.progress.progress =
                            if (entry.value.isStopped) 0 else entry.value.percentCompleted?.toFloat()?.toInt()
                                ?: 0
                        if (entry.value.isCompleted) {
                            // Removal goes through the iterator, because removing from the map
                            // directly inside this loop would throw
                            // ConcurrentModificationException.
                            iterator.remove()
                        } else {
                            // Change notifications are posted to the RecyclerView rather than
                            // issued inline.
                            recyclerView?.post {
                                notifyItemChanged(items.indexOf(entry.value))
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
                // Rescheduling reads the current handler field, so after detachment sets it to
                // null the Runnable is not posted again.
                this@DownloadsEpisodesAdapter.handler?.postDelayed(this, 1000)
            }
        }, 1000)
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Rebinds every row, so the swiped card is drawn back in place while the dialog asks.
        // Nothing is removed from items here; only the listener's deleteDownload runs, and only on
        // yes.
        notifyDataSetChanged()
        // Swipes are expected only on file rows; a header or button row at this position would
        // fail the cast.
        val item = items[position] as ru.obsavel.android.dao.model.kino.DownloadFile
        val ct = viewHolder.itemView.context
        // Legacy files and completed files get the delete wording, while any other non-legacy
        // state gets the cancel wording.
        Dialogs.showConfirmDialog(ct, ct.resources?.getString(if (!item.isLegacy) if (item.state != Download.STATE_COMPLETED) R.string.downloads_cancel_dialog_title else R.string.downloads_delete_dialog_title else R.string.downloads_delete_dialog_title),
            ct.resources?.getString(if (!item.isLegacy) if (item.state != Download.STATE_COMPLETED) R.string.downloads_cancel_dialog else R.string.downloads_delete_dialog else R.string.downloads_delete_dialog), true,
            ct.resources.getString(R.string.yes), { deleteItem(this,item) })
    }

    fun setItems(
        downloads: List<ru.obsavel.android.dao.model.kino.DownloadFile>
    ) {

        // Sorting by season and then episode is what lets buildItems emit one header per season
        // change.
        val newItems = buildItems(movieId, downloads.sortedWith(compareBy(ru.obsavel.android.dao.model.kino.DownloadFile::season, ru.obsavel.android.dao.model.kino.DownloadFile::episode)))
        // When the movie has no files left, the screen is closed and the previous items stay
        // untouched.
        if (newItems.isEmpty()) {
            activity.finish()
            return
        }
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // File entries are type 1 and the last non-file entry is type 2, the button. Every other
        // non-file is a header, type 0. For header, file, header, file, button the types are 0, 1,
        // 0, 1, 2.
        return when {
            items[position] is ru.obsavel.android.dao.model.kino.DownloadFile -> 1
            position == items.size - 1 -> 2
            else -> 0
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The handler is created before the loop starts, because startProgressUpdates returns at
        // once when it is null.
        handler = Handler(Looper.getMainLooper())
        startProgressUpdates()
        this.recyclerView = recyclerView
        // With no item animator, the once-a-second notifyItemChanged calls redraw rows without
        // change animations.
        recyclerView.itemAnimator = null
        super.onAttachedToRecyclerView(recyclerView)
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val item = items[i]
        if (item is ru.obsavel.android.dao.model.kino.DownloadFile && viewHolder is ViewHolder) {
            movie = item.movie
            val ct = viewHolder.itemView.context
            // Throws if DownloadModule has no instance yet.
            val downloadTracker = DownloadModule.instance!!.downloadTracker
            // openMovieFromCard later reads this tag from the card view, so the tag must be set at
            // bind time.
            viewHolder.itemView.tag = item
            val text =
                if (item.movie.isSerial()) ct.getString(R.string.episode_number,
                    item.episode)
                else
                    ""
            viewHolder.title.text = text

            viewHolder.caption.text = when (item.state) {
                Download.STATE_COMPLETED -> {
                    // Episodes are looked up by index within the season, episode 3 giving index 2.
                    // If that index is missing, the lookup falls back to getEpisode by number; a
                    // null result shows a duration of 0.
                    val video = item.movie.getEpisodes(item.season).getOrNull(item.episode - 1) ?: item.movie.getEpisode(item.episode)
                    FormatUtils.formatDuration(false, video?.duration ?: 0L) +
                            " | " +
                            FormatUtils.formatSize(item.download?.bytesDownloaded ?: 0L)
                }
                Download.STATE_FAILED -> viewHolder.itemView.resources.getString(R.string.downloads_error)
                Download.STATE_QUEUED -> viewHolder.itemView.resources.getString(R.string.downloads_queued)
                Download.STATE_REMOVING -> viewHolder.itemView.resources.getString(R.string.downloads_deleting)
                Download.STATE_STOPPED -> viewHolder.itemView.resources.getString(R.string.downloads_stop)
                Download.STATE_DOWNLOADING -> viewHolder.itemView.resources.getString(R.string.downloads_downloading)
                else -> viewHolder.itemView.resources.getString(R.string.downloads_legacy)
            }
            if (item.movie.getEpisodes(item.season).isEmpty()) {
                Glide.with(ct).load(item.movie.getEpisode(item.episode)?.image)
                        .into(viewHolder.image)
            } else
                Glide.with(ct).load((item.movie.getEpisodes(item.season).getOrNull(item.episode - 1) ?: item.movie.getEpisode(item.episode))?.image)
                        .into(viewHolder.image)
            viewHolder.image.clipToOutline = true

            viewHolder.okIcon.visibility = if (item.isCompleted) View.VISIBLE else View.GONE
            // The progress ring is hidden for completed, removing and legacy files. The check icon
            // above shows only for completed ones.
            viewHolder.progress.visibility = if (!item.isCompleted
                    && item.state != Download.STATE_REMOVING
                    && !item.isLegacy) View.VISIBLE else View.GONE
            viewHolder.progress.progress = if (item.isStopped) 0
            else item.percentCompleted?.toFloat()?.toInt()
                    ?: 0
            viewHolder.progress.background = if (!item.isStopped && !item.isLegacy)
                viewHolder.itemView.resources.getDrawable(R.drawable.circle_bg)
            else
                viewHolder.itemView.resources.getDrawable(R.drawable.circle_stop)
            // Registers this row with the progress loop.
            holderItems[viewHolder] = item
            val l = View.OnClickListener { showPopupMenu(ct, item,this, downloadTracker, it) }
            viewHolder.okIcon.setOnClickListener(l)
            viewHolder.progress.setOnClickListener(l)
            // The captured index i is the bind-time position. onEpisodeClick uses it to work out
            // whether a next or previous episode exists.
            viewHolder.card.setOnClickListener {onEpisodeClick(item,ct,this,i,it)}
            // Legacy cards open the popup menu instead of playing, replacing the listener set just
            // above.
            if (item.isLegacy) {
                viewHolder.card.setOnClickListener(l)
            }
        } else if (viewHolder is DividerHolder) {
            // Header rows are DownloadItem entries built with the season number, so item.season is
            // the season shown.
            viewHolder.title.text = viewHolder.itemView.context.resources.getString(R.string.season_num, item.season)
        } else if (viewHolder is ButtonHolder) {
            // items.size - seasonCount - 1 counts the files without the button row; with 3 files
            // in 2 seasons it is 3.
            if (movie != null && movie!!.episodes != null && items.size - seasonCount - 1 >= movie!!.episodes!!.size) {
                viewHolder.btn.visibility = View.GONE
            }
            // The button opens the movie stored in the movie field, that is, the one from the most
            // recently bound file row.
            viewHolder.btn.setOnClickListener {openMovie(viewHolder,this,it)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 inflates a file card, type 2 the button row, and anything else a season divider.
        return if (viewType != 1) {
            if (viewType != 2)
                DividerHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_download_season_div, parent, false))
            else
                ButtonHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_download_episodes_button, parent, false))
        } else {
            val cardView = LayoutInflater.from(parent.context).inflate(R.layout.view_download_list_item, parent, false) as CardView
            // The card's first child opens MovieActivity on its own, using the DownloadFile that
            // onBindViewHolder stored in the card's tag.
            cardView.getChildAt(0).setOnClickListener { openMovieFromCard(cardView, it) }
            ViewHolder(cardView)
        }
    }


     /**
      * The lateinit fields are filled by ButterKnife in init, so they are usable as soon as the
      * constructor returns.
      */
     class ViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.download_card)
        lateinit var card: View
        @BindView(R.id.download_card_title)
        lateinit var title: TextView
        @BindView(R.id.download_card_image)
        lateinit var image: ImageView
        @BindView(R.id.download_card_ok_icon)
        lateinit var okIcon: ImageView
        @BindView(R.id.download_card_caption)
        lateinit var caption: TextView
        @BindView(R.id.download_progress)
        lateinit var progress: ProgressBar

        init {
            ButterKnife.bind(this, view)
        }
    }

     class DividerHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.title)
        lateinit var title: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }

     class ButtonHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.episodes_btn)
        lateinit var btn: Button

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * deleteDownload is reached both from swipe confirmation and from the menu's cancel and remove
     * actions. A false result from updateDownload makes the menu show a not-found toast.
     */
    interface DownloadListener {
         fun onEpisodeSelected(item: ru.obsavel.android.dao.model.kino.DownloadFile, last: Boolean, first: Boolean)
         fun updateDownload(item: ru.obsavel.android.dao.model.kino.DownloadFile?): Boolean
         fun deleteDownload(item: ru.obsavel.android.dao.model.kino.DownloadFile?)
    }


    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Drops the pending progress Runnable, and the null handler keeps an already running tick
        // from rescheduling.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    companion object {
        private fun showPopupMenu(context: Context,
                                  item: DownloadItem,
                                  adapter: DownloadsEpisodesAdapter,
                                  downloadTracker: DownloadTracker,
                                  v: View) {
            val popupMenu = PopupMenu(context, v)
            popupMenu.menuInflater.inflate(R.menu.menu_downloads, popupMenu.menu)
            val downloadFile = item as DownloadFile
            // Update is shown only for legacy files, and remove only for legacy or completed
            // files. Resume needs a stopped non-legacy file, and pause needs a downloading one.
            // Cancel is hidden for legacy files and for completed files that are not downloading.
            // A completed, non-legacy, idle file thus shows only remove.
            if (!downloadFile.isLegacy)
                popupMenu.menu.findItem(R.id.update_action).isVisible = false
            if (!downloadFile.isLegacy && !downloadFile.isCompleted)
                popupMenu.menu.findItem(R.id.remove_action).isVisible = false
            if (!downloadFile.isStopped || downloadFile.isLegacy)
                popupMenu.menu.findItem(R.id.resume_action).isVisible = false
            if (!downloadFile.isDownloading)
                popupMenu.menu.findItem(R.id.pause_action).isVisible = false
            if ((!downloadFile.isDownloading
                            && downloadFile.isCompleted) || downloadFile.isLegacy)
                popupMenu.menu.findItem(R.id.cancel_action).isVisible = false
            popupMenu.setOnMenuItemClickListener { menuItem -> handleMenuItem(v.context,item,adapter, downloadTracker, menuItem) }
            popupMenu.show()
        }
        private fun handleMenuItem(context: Context,
                                   item: DownloadItem,
                                   adapter: DownloadsEpisodesAdapter,
                                   downloadTracker: DownloadTracker, menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                // Cancel and remove share one confirmation dialog whose wording follows the same
                // rule as a swipe. Deletion happens only if the user confirms.
                R.id.cancel_action, R.id.remove_action -> {
                    val download = item as DownloadFile

                    val dlgTitle = context.resources?.getString(
                            if (!download.isLegacy) if (download.state != Download.STATE_COMPLETED) R.string.downloads_cancel_dialog_title else R.string.downloads_delete_dialog_title else R.string.downloads_delete_dialog_title)

                    val dlgMsg = context.resources?.getString(
                            if (!download.isLegacy) if (download.state != Download.STATE_COMPLETED) R.string.downloads_cancel_dialog else R.string.downloads_delete_dialog else R.string.downloads_delete_dialog)
                    Dialogs.showConfirmDialog(context,dlgTitle,
                        dlgMsg,
                        true,
                        context.resources.getString(R.string.yes),
                        { confirmDelete(adapter,item) })
                }
                // Resume and pause are called on the tracker without the selected item.
                R.id.resume_action -> downloadTracker.resume()
                R.id.pause_action -> downloadTracker.pause()
                R.id.update_action -> if (!adapter.listener.updateDownload(item as DownloadFile))
                    Toast.makeText(context, R.string.error_not_found, Toast.LENGTH_LONG).show()
            }
            // Returning true for every menu id marks the click as handled.
            return true
        }


        /**
         * Both delete helpers forward straight to the listener; this one also casts the item to
         * DownloadFile.
         */
        private fun confirmDelete(adapter: DownloadsEpisodesAdapter, item: DownloadItem) {
            adapter.listener.deleteDownload(item as DownloadFile)
        }

        private fun deleteItem(adapter: DownloadsEpisodesAdapter, item: DownloadFile) {
            adapter.listener.deleteDownload(item)
        }

        private fun onEpisodeClick(item: DownloadItem, context: Context,
                                   adapter: DownloadsEpisodesAdapter, position: Int,
                                   it: View?) {
            val item =  item as DownloadFile
            // Taps on files that are not completed do nothing.
            if (item.isCompleted) {
                val episode = item.movie.getEpisodes(item.season).getOrNull(item.episode - 1) ?: item.movie.getEpisode(item.episode)
                // Above 3 percent viewed, a fully viewed episode plays straight away, and any
                // other episode first offers a resume dialog. At or below 3 percent, or with no
                // episode found, it is marked and played directly.
                if (episode != null && episode.viewedPercentage > 3) {
                    if (episode.isFullViewed) {
                        App.getMoviesMgr(context).markViewed(episode, 1L, true)
                        // The second argument is true while position + 1 is below items.size - 1,
                        // the button row's slot: with header, file, file, button that is 3,
                        // so position 1 passes true and position 2 passes false. The third is true
                        // past position 1, the first file's slot after the header.
                        adapter.listener.onEpisodeSelected(item, !(adapter.items.size - 1 <= position + 1), position > 1)
                    } else
                        Dialogs.showResumeDialog(context, episode.position,
                            { playAndNotify(context,episode,adapter, item, position) },
                            {  notifyNextEpisode(adapter,item, position) })
                } else {
                    // A null episode still reaches onEpisodeSelected; only the markViewed call is
                    // skipped.
                    episode?.let { App.getMoviesMgr(context).markViewed(it, 1L, true) }
                    adapter.listener.onEpisodeSelected(item, !(adapter.items.size - 1 <= position + 1), position > 1)
                }
            }
        }

        private fun playAndNotify(context: Context, episode: Episode, adapter: DownloadsEpisodesAdapter, item: DownloadFile, position: Int) {
            App.getMoviesMgr(context).markViewed(episode, 1L, true)
            // Here the bound is the button row's slot, the last item.
            adapter.listener.onEpisodeSelected(item, !(adapter.items.size - 1 <= position + 1), position > 1)
        }

        private fun notifyNextEpisode(adapter: DownloadsEpisodesAdapter, item: DownloadFile, position: Int) {
            adapter.listener.onEpisodeSelected(item, !(adapter.items.size - 1 <= position + 1), position > 1)
        }

        private fun openMovie(holder: RecyclerView.ViewHolder, adapter: DownloadsEpisodesAdapter, v: View?) {
            val ctx = holder.itemView.context
            // The extra carries the id of the movie last bound in onBindViewHolder. It is null if
            // no file row has been bound yet.
            val intent = Intent(holder.itemView.context, MovieActivity::class.java)
                    .putExtra("movie_id", adapter.movie?.id)
            ContextCompat.startActivity(ctx, intent, null)
        }

        private fun openMovieFromCard(card: CardView, v: View?) {
            // Relies on the tag set in onBindViewHolder, which holds the DownloadFile of the row
            // the card currently shows.
            val downloadItem = card.tag as DownloadFile
            val intent = Intent(card.context, MovieActivity::class.java)
            intent.putExtra("movie_id", downloadItem.movie.id)
            card.context.startActivity(intent)
        }
    }
}
