/*
 * Shows downloaded movies in a RecyclerView as one card per movie id, and passes taps, popup menu
 * actions and swipes to a DownloadListener. setDownloads sorts the input and keeps two lists:
 * every file, used for per-movie episode counts and sizes, and the first file of each movie, which
 * backs the rows. bindItem fills a card and records the holder and its file in holderToFile. While
 * the adapter is attached to a RecyclerView, a main-looper Handler reads that map every second to
 * redraw progress bars and rebind unfinished rows. Detaching stops the polling.
 */
package ru.obsavel.android.ui.adapter

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import dialogs.DialogUtils
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.ui.activity.DownloadsActivity
import app.log.AppLog as AppLogger
import app.download.DurationFormatter as FormatUtils
import app.download.DownloadModule
import ru.tv1.kino.R
import swipe.ItemSwipeListener

/**
 * The activity is used only by the polling loop, which stops once isFinishing is true; the
 * listener performs every open, remove and update.
 */
class DownloadsListAdapter(
    downloads: List<DownloadFile>,
    private val listener: DownloadListener,
    private val activity: Activity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemSwipeListener {

    /**
     * When onUpdate returns false, the popup menu shows a not-found toast.
     */
    interface DownloadListener {
        fun onOpen(downloadFile: DownloadFile, adOff: Boolean, inBackground: Boolean)
        fun onRemove(downloadFile: DownloadFile)
        fun onUpdate(downloadFile: DownloadFile): Boolean
    }

    /**
     * Holds one file per movie id, the first one after sorting, and backs adapter positions and
     * getItemCount.
     */
    val displayedDownloads: ArrayList<DownloadFile> = ArrayList()
    /**
     * Holds every file in sorted order and is read only for the per-movie count and size on serial
     * cards.
     */
    private val allDownloads: ArrayList<DownloadFile> = ArrayList()
    /**
     * Maps each holder to the file it last showed; rebinding overwrites the entry, and the polling
     * loop removes the entry only once that file is completed.
     */
    private val holderToFile = HashMap<ViewHolder, DownloadFile>()
    private var recyclerView: RecyclerView? = null
    /**
     * Created on attach and set to null on detach; because every post goes through a safe call, a
     * null handler ends the polling loop.
     */
    private var handler: Handler? = null

    init {
        setDownloads(downloads)
    }

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        @BindView(R.id.download_card)
        lateinit var card: View

        @BindView(R.id.download_card_title)
        lateinit var title: TextView

        @BindView(R.id.download_card_image)
        lateinit var image: ImageView

        @BindView(R.id.download_card_caption)
        lateinit var caption: TextView

        @BindView(R.id.download_card_ok_icon)
        lateinit var okIcon: ImageView

        @BindView(R.id.open_card_button)
        lateinit var openCardIcon: ImageView

        @BindView(R.id.download_progress)
        lateinit var progress: ProgressBar

        init {
            ButterKnife.bind(this, view)
        }

    }

    /**
     * Keeps the first file seen for each movieId in input order and drops the rest, so movie ids
     * [5, 5, 7] keep the entries at indexes 0 and 2.
     */
    private fun distinctByMovie(list: List<DownloadFile>): List<DownloadFile> {
        val seenMovieIds = mutableListOf<Int>()
        return list.filter {
            if (it.movieId in seenMovieIds) false
            else { seenMovieIds.add(it.movieId); true }
        }
    }

    private fun countByMovie(movieId: Int): Int {
        return allDownloads.count { it.movieId == movieId }
    }

    /**
     * A file with no download object counts as 0 bytes.
     */
    private fun sumSizeByMovie(movieId: Int): Long {
        return allDownloads.filter { it.movieId == movieId }.sumOf { it.download?.bytesDownloaded ?: 0L }
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        val file = displayedDownloads[position]
        val context = holder.itemView.context
        val downloadTracker = DownloadModule.instance!!.downloadTracker
        holder.itemView.tag = file
        holder.title.text = file.movie.name
        // Queued and stopped downloads share one caption, and any state not listed here gets the
        // legacy caption.
        holder.caption.text = when (file.state) {
            Download.STATE_DOWNLOADING -> holder.itemView.resources.getString(R.string.downloads_downloading)
            Download.STATE_COMPLETED -> holder.itemView.resources.getString(
                R.string.downloads_completed,
                FormatUtils.formatSize(file.download?.bytesDownloaded ?: 0))
            Download.STATE_REMOVING -> holder.itemView.resources.getString(R.string.downloads_deleting)
            Download.STATE_QUEUED, Download.STATE_STOPPED -> holder.itemView.resources.getString(R.string.downloads_stop)
            Download.STATE_FAILED -> holder.itemView.resources.getString(R.string.downloads_error)
            else -> holder.itemView.resources.getString(R.string.downloads_legacy)
        }
        // For serials the state caption is replaced by the episode count plus a plural word that
        // pluralIndex picks from episodes_count; the summed size is appended only when it is above
        // 0.
        if (file.movie.isSerial()) {
            val count = countByMovie(file.movieId)
            var caption = "$count ${holder.itemView.resources.getStringArray(R.array.episodes_count)[FormatUtils.pluralIndex(count)]}"
            if ((sumSizeByMovie(file.movieId) > 0)) {
                caption += " | ${FormatUtils.formatSize(sumSizeByMovie(file.movieId))}"
            }
            holder.caption.text = caption
        }
        var requestBuilder = Glide.with(context).load(file.movie.images?.cover)
        requestBuilder.into(holder.image)

        holder.image.setClipToOutline(true)

        // The ok icon appears only for completed non-serials; the progress ring appears only for
        // non-serial, non-legacy files that are neither completed nor being removed.
        holder.okIcon.visibility = if (file.isCompleted && !file.movie.isSerial()) View.VISIBLE else View.GONE
        holder.progress.visibility = if (!file.isCompleted && file.state != Download.STATE_REMOVING
            && !file.movie.isSerial() && !file.isLegacy) View.VISIBLE else View.GONE
        // A stopped download or an unknown percentage shows 0; otherwise toInt truncates the
        // value, so 42.9 shows as 42.
        holder.progress.progress = if (file.isStopped || file.percentCompleted == null) 0
        else file.percentCompleted!!.toInt()
        holder.progress.background =
            holder.itemView.resources.getDrawable(if (file.isStopped) R.drawable.circle_stop
            else R.drawable.circle_bg)
        holder.openCardIcon.visibility = if (file.movie.isSerial()) View.VISIBLE else View.GONE
        // Registers this holder with the polling loop so its progress keeps updating after this
        // bind.
        holderToFile[holder] = file

        // Serials open DownloadsActivity for their movie id and title; a non-serial that is not
        // completed does nothing.
        fun openDownload() {
            if (file.movie.isSerial()) {
                val intent = Intent(context, DownloadsActivity::class.java)
                intent.putExtra("movie_id", file.movieId)
                intent.putExtra("title", file.movie.name)
                context.startActivity(intent)
            } else if (file.isCompleted) {
                val episode = file.movie.currentEpisode
                // Above 3 percent viewed, a fully viewed episode is marked viewed and opened,
                // while a partly viewed one gets the resume dialog; its first callback marks the
                // episode viewed before opening, and the second opens without marking.
                if (episode != null && episode.viewedPercentage > 3) {
                    if (episode.isFullViewed) {
                        App.getMoviesMgr(context).markViewed(episode, 1L, true)
                        listener.onOpen(file, false, false)
                    } else {
                        DialogUtils.showResumeDialog(
                            context,
                            episode.position,
                            {
                                App.getMoviesMgr(context).markViewed(episode, 1L, true)
                                listener.onOpen(file, false, false)
                            },
                            { listener.onOpen(file, false, false) }
                        )
                    }
                } else {
                    // At 3 percent or below, or with no current episode, any episode is marked
                    // viewed and the file opens straight away.
                    episode?.let {
                        App.getMoviesMgr(context).markViewed(it, 1L, true)
                    }
                    listener.onOpen(file, false, false)
                }
            }
        }

        fun showItemMenu(v: View) {
            PopupMenu(context, v).apply {
                menuInflater.inflate(R.menu.menu_downloads, menu)
                // Update shows only for legacy files, remove only for legacy or completed files,
                // resume only for stopped non-legacy files, and pause only while downloading;
                // cancel is hidden for legacy files and for files that are completed and no longer
                // downloading.
                if (!file.isLegacy)
                    menu.findItem(R.id.update_action).isVisible = false
                if (!file.isLegacy && !file.isCompleted)
                    menu.findItem(R.id.remove_action).isVisible = false
                if (!file.isStopped || file.isLegacy)
                    menu.findItem(R.id.resume_action).isVisible = false
                if (!file.isDownloading)
                    menu.findItem(R.id.pause_action).isVisible = false
                if ((!file.isDownloading && file.isCompleted) || file.isLegacy)
                    menu.findItem(R.id.cancel_action).isVisible = false
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        // Resume and pause go to the shared download tracker with no file
                        // argument.
                        R.id.resume_action -> downloadTracker.resume()
                        R.id.pause_action -> downloadTracker.pause()
                        // Cancel and remove take the same confirmation path as a swipe, using the
                        // position captured when this row was bound.
                        R.id.cancel_action, R.id.remove_action -> onItemSwiped(holder, position)
                        R.id.update_action -> if (!listener.onUpdate(file))
                            Toast.makeText(v.context, R.string.error_not_found, Toast.LENGTH_LONG).show()
                    }
                    true
                }
            }.show()
        }

        holder.okIcon.setOnClickListener { v -> showItemMenu(v) }
        holder.progress.setOnClickListener { v -> showItemMenu(v) }
        // A legacy non-serial card opens the menu instead, because the assignment below replaces
        // this listener.
        holder.card.setOnClickListener { openDownload() }
        if (!file.movie.isSerial() && file.isLegacy) {
            holder.card.setOnClickListener { v -> showItemMenu(v) }
        }
    }

    /**
     * Rebinds every row before the dialog appears; the file is removed only if the user confirms,
     * through listener.onRemove.
     */
    override fun onItemSwiped(v: RecyclerView.ViewHolder, position: Int) {
        notifyDataSetChanged()

        val file = displayedDownloads[position]
        val context = v.itemView.context
        // Legacy and completed files get the delete wording; every other file gets the cancel
        // wording.
        DialogUtils.showConfirmDialog(context,
            context.resources?.getString(if (file.isLegacy || file.state == Download.STATE_COMPLETED) R.string.downloads_delete_dialog_title else R.string.downloads_cancel_dialog_title),
            context.resources?.getString(if (file.isLegacy || file.state == Download.STATE_COMPLETED) R.string.downloads_delete_dialog else R.string.downloads_cancel_dialog),
            true, context.resources.getString(R.string.yes),
            { listener.onRemove(file) })
    }


    /**
     * The inflated root is cast to CardView, so the layout root must be a CardView or this cast
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_download_list_item, parent, false)
        val cardView = view as CardView
        // Reads the file from the tag that bindItem sets. Unlike openDownload, a non-serial goes
        // through the resume logic whether or not it is completed.
        val itemClickOpen: (CardView) -> Unit = { v ->
            val file = v.tag as DownloadFile
            if (file.movie.isSerial()) {
                val intent = Intent(parent.context, DownloadsActivity::class.java)
                intent.putExtra("movie_id", file.movieId)
                intent.putExtra("title", file.movie.name)
                parent.context.startActivity(intent)
            } else {
                val episode = file.movie.currentEpisode
                if (episode != null && episode.viewedPercentage > 3) {
                    if (episode.isFullViewed) {
                        App.getMoviesMgr(parent.context).markViewed(episode, 1L, true)
                        listener.onOpen(file, false, false)
                    } else {
                        DialogUtils.showResumeDialog(
                            parent.context,
                            episode.position,
                            {
                                App.getMoviesMgr(parent.context).markViewed(episode, 1L, true)
                                listener.onOpen(file, false, false)
                            },
                            { listener.onOpen(file, false, false) }
                        )
                    }
                } else {
                    episode?.let {
                        App.getMoviesMgr(parent.context).markViewed(it, 1L, true)
                    }
                    listener.onOpen(file, false, false)
                }
            }
        }
        val cardChild = cardView.getChildAt(0)
        cardChild.setOnClickListener { v -> itemClickOpen(cardView) }
        return ViewHolder(cardView)
    }

    override fun getItemCount(): Int {
        return displayedDownloads.size
    }

    /**
     * Sorting by movieId and then episode makes distinctByMovie keep each movie's lowest episode:
     * (7,2), (5,1), (7,1) sorts to (5,1), (7,1), (7,2) and displays (5,1) and (7,1).
     */
    fun setDownloads(downloads: List<DownloadFile>) {
        val sorted = downloads.sortedWith(compareBy(DownloadFile::movieId, DownloadFile::episode))
                .toMutableList()
        displayedDownloads.clear()
        displayedDownloads.addAll(distinctByMovie(sorted))
        allDownloads.clear()
        allDownloads.addAll(sorted)
        notifyDataSetChanged()
    }

    // Refreshes the progress of bound downloads once a second until they complete
    @Synchronized
    private fun startProgressUpdates() {
        // The first run comes 1 second after attach, and each run reposts itself while the
        // activity is not finishing.
        handler?.postDelayed(object : Runnable {
            override fun run() {
                if (!activity.isFinishing) {
                    try {
                        val it = holderToFile.iterator()
                        while (it.hasNext()) {
                            val r = it.next()
                            // The progress bar is set directly on the holder; completed files
                            // leave the map, and the others queue a rebind of their displayed
                            // position on the RecyclerView.
                            r.key.progress.progress = if (r.value.isStopped || r.value.percentCompleted == null) 0
                                                      else r.value.percentCompleted!!.toInt()
                            if (r.value.isCompleted)
                                it.remove()
                            else recyclerView?.post {
                                notifyItemChanged(displayedDownloads.indexOf(r.value))
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                    }
                    handler?.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The handler must exist before startProgressUpdates, because a post through a null
        // handler does nothing.
        handler = Handler(Looper.getMainLooper())
        startProgressUpdates()
        this.recyclerView = recyclerView
        // Turns off item animations so the rebinds made every second redraw without animating.
        recyclerView.itemAnimator = null
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(v: RecyclerView.ViewHolder, position: Int) {
        bindItem(v as ViewHolder, position)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Clearing pending callbacks ends the loop, and the null handler stops a run already in
        // progress from reposting.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
