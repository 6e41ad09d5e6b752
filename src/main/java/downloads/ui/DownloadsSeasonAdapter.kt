/*
 * Shows one movie's downloaded files grouped by season, with a header row before each season and a
 * button row at the end. The constructor filters and sorts the downloads into items once.
 * getItemViewType maps each item to a file, header or button row, which onCreateViewHolder
 * inflates and onBindViewHolder fills with state text, image, progress and click listeners.
 * Binding a file stores its movie in movieDetail, which the button row reads later. Attaching
 * schedules one refresh after a second, which detaching cancels; a swipe opens a confirm dialog.
 */
package downloads.ui

import swipe.SwipeToDeleteListener
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ListItem
import app.core3.DownloadItemMenuListener
import app.download.DownloadModule
import app.download.DurationFormatter
import app.kino.ui.EpisodeDownloadClickListener
import app.ui.click.ClickHandler
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import dialogs.DialogUtils
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.dao.model.kino.DownloadItem
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.adapter.DownloadsEpisodesAdapter
import ru.tv1.kino.R

/**
 * The item list is built once in init, and an empty result finishes the given activity.
 */
class DownloadsSeasonAdapter(movieId: Int, allDownloads: List<DownloadFile>, val listener: DownloadCallbacks, private val activity:Activity)
    : RecyclerView.Adapter<ListItem>(), SwipeToDeleteListener {

    /**
     * Holds the rows in display order: a DownloadItem(season) header, then that season's files
     * sorted by episode, and a final DownloadItem(0) as the button row. It stays empty when no
     * file matches the movie.
     */
    val items = ArrayList<DownloadItem>()
    private var handler: Handler? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Maps each holder to the last file bound to it; a rebind replaces the holder's entry.
     */
    private val itemsByHolder = HashMap<ListItem, DownloadItem>()
    /**
     * Holds the movie of the most recently bound file and stays null until a file row is bound.
     */
    var movieDetail: MovieDetail? = null
    var headerCount = 0

    init {
        val combined = compareBy<DownloadFile>(DownloadFile::season, DownloadFile::episode)
        val downloads = allDownloads.filter {
            it.movieId == movieId
        }.sortedWith(combined)

        // Each season is preceded by a header item; a trailing item holds the button row
        var season = 0
        headerCount = 0
        val mediaItems = downloads.flatMap {
            val newItems = ArrayList<DownloadItem>()
            if (it.season != season) {
                // Counts headers so that items.size - headerCount later gives episodes plus the
                // trailing button row.
                headerCount++
                season = it.season
                newItems.add(DownloadItem(season))
            }
            newItems.add(it)
            newItems
        }.toMutableList()
        // The button row is added only when at least one file matched.
        if (mediaItems.isNotEmpty()) mediaItems.add(DownloadItem(0))

        if(mediaItems.isEmpty()){
            activity.finish()
        } else {
            items.clear()
            items.addAll(mediaItems)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Files are type 1, the last item is type 2 and the remaining headers are type 0. The last
        // item is never a file, because the button row always follows the files.
        if (items[position] is DownloadFile) return 1
        if (position == items.size - 1) return 2
        return 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        handler = Handler(Looper.getMainLooper())
        // Schedules one full rebind a second after attaching; onDetachedFromRecyclerView removes
        // it if it has not run yet.
        synchronized(this) { handler?.postDelayed({ notifyDataSetChanged() }, 1000) }

        this.recyclerView = recyclerView
        recyclerView.itemAnimator = null
    }

    override fun onBindViewHolder(holder: ListItem, position: Int) {
        val item = items[position]
        if (item is DownloadFile && holder is DownloadsEpisodesAdapter.ViewHolder) {
            movieDetail = item.movie
            val context = holder.itemView.context
            // This may be null when DownloadModule has no instance; it is passed on to the menu
            // listener as is.
            val requestManager = DownloadModule.instance?.downloadTracker
            holder.run {
                holder.itemView.tag = item

                // The episode number is shown only for serials, and other movies get a blank
                // title.
                title.text = if (item.movie.isSerial()) context.getString(R.string.episode_number, item.episode) else ""

                // Any state value not listed here gets the legacy text.
                val captionText = when (item.state) {
                    Download.STATE_DOWNLOADING -> holder.itemView.resources.getString(R.string.downloads_downloading)
                    Download.STATE_COMPLETED -> {
                        // Uses the same episode lookup as the image below. Completed rows show
                        // "duration | size", with 0 for a missing duration or download.
                        val currentEpisode = item.movie.getEpisodes(item.season).getOrNull(item.episode - 1) ?: item.movie.getEpisode(item.episode)
                        "${DurationFormatter.formatDuration(false, currentEpisode?.duration ?: 0L)} | ${DurationFormatter.formatSize(item.download?.bytesDownloaded ?: 0L)}"
                    }
                    Download.STATE_REMOVING -> holder.itemView.resources.getString(R.string.downloads_deleting)
                    Download.STATE_STOPPED -> holder.itemView.resources.getString(R.string.downloads_stop)
                    Download.STATE_QUEUED -> holder.itemView.resources.getString(R.string.downloads_queued)
                    Download.STATE_FAILED -> holder.itemView.resources.getString(R.string.downloads_error)
                    else -> holder.itemView.resources.getString(R.string.downloads_legacy)
                }

                caption.text = captionText

                // When the season has an episode list the image is looked up by index episode - 1,
                // falling back to the lookup by episode number when that index is missing; e.g.
                // episode 3 reads index 2.
                if(item.movie.getEpisodes(item.season).isEmpty()) {
                    Glide.with(context).load(item.movie.getEpisode(item.episode)?.image)
                        .into(image)
                } else {
                    Glide.with(context).load(item.movie.getEpisodes(item.season).getOrNull(item.episode - 1)?.image ?: item.movie.getEpisode(item.episode)?.image)
                        .into(image)
                }

                image.clipToOutline = true

                val completed = item.isCompleted
                okIcon.visibility = if (completed) View.VISIBLE else View.GONE
                // The progress circle is shown only for unfinished non-legacy files that are not
                // being removed.
                progress.visibility = if (!completed && item.state != Download.STATE_REMOVING && !item.isLegacy) View.VISIBLE else View.GONE

                // Stopped or unknown progress shows as 0, so a stopped download at 60 percent
                // draws 0.
                progress.progress = (if (item.isStopped || item.percentCompleted == null) 0 else item.percentCompleted!!).toInt()
                progress.background = if (item.isStopped || item.isLegacy) {
                    holder.itemView.resources.getDrawable(R.drawable.circle_stop)
                } else
                    holder.itemView.resources.getDrawable(R.drawable.circle_bg)

                itemsByHolder.put(holder, item)

                // One menu listener serves the OK icon and the progress circle. For legacy files,
                // the second setOnClickListener replaces the card's episode listener with this
                // menu listener.
                DownloadItemMenuListener(context, item, this@DownloadsSeasonAdapter, requestManager, 1).let {
                    okIcon.setOnClickListener(it)
                    progress.setOnClickListener(it)
                    card.setOnClickListener(EpisodeDownloadClickListener(item, context, this@DownloadsSeasonAdapter, position))
                    if (item.isLegacy)
                        card.setOnClickListener(it)
                }
            }
        } else if(holder is DownloadsEpisodesAdapter.DividerHolder) {
            holder.title.text = holder.itemView.context.resources.getString(R.string.season_num, item.season)
        } else if(holder is DownloadsEpisodesAdapter.ButtonHolder) {
            // Hides the "more episodes" button when the number of downloaded rows reaches the
            // movie's episode count; e.g. 2 headers, 10 episodes and the button give 13 - 2 - 1 = 10 ≥
            // 10.
            if(movieDetail != null && movieDetail!!.episodes != null &&
                items.size - headerCount - 1 >= movieDetail!!.episodes!!.size) {
                // This relies on movieDetail from a file bound earlier; if no file has been bound
                // yet, the button stays visible.
                holder.btn.visibility = View.GONE
            }
            holder.btn.setOnClickListener(ClickHandler(holder, 4, this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItem {
        // Type 1 is a card-based file row whose first child gets a MovieClickListener, type 2 is
        // the episodes button, and any other type is a season divider. ButterKnife fills each
        // holder's views.
        when(viewType) {
            1 -> {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.view_download_list_item, parent, false) as CardView
                inflate.getChildAt(0).setOnClickListener(downloads.ui.MovieClickListener(inflate, 1))

                val holder = DownloadsEpisodesAdapter.ViewHolder(inflate)
                ButterKnife.bind(holder, inflate)
                return holder
            }
            2 -> {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.view_download_episodes_button, parent, false)
                val holder = DownloadsEpisodesAdapter.ButtonHolder(inflate)
                ButterKnife.bind(holder, inflate)
                return holder
            }
            else -> {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.view_download_season_div, parent, false)
                val holder = DownloadsEpisodesAdapter.DividerHolder(inflate)
                ButterKnife.bind(holder, inflate)
                return holder
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Drops the pending refresh so it cannot run after detaching.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onItemSwiped(holder: ListItem, position: Int) {
        // Rebinds every row first, so the swiped row is drawn again while the dialog asks for
        // confirmation.
        notifyDataSetChanged()
        // The position must hold a DownloadFile; a header or button position would fail this cast.
        val downloadFile = items[position] as DownloadFile
        val ctx = holder.itemView.context
        // Uses the same cancel-or-delete wording rule as DownloadMenuListener, but passes 0 to
        // DownloadConfirmListener where the menu passes 1.
        DialogUtils.showConfirmDialog(
            ctx,
            ctx.resources?.getString(
                if (!downloadFile.isLegacy && downloadFile.state != Download.STATE_COMPLETED)
                    R.string.downloads_cancel_dialog_title else R.string.downloads_delete_dialog_title
            ),
            ctx.resources?.getString(
                if (!downloadFile.isLegacy && downloadFile.state != Download.STATE_COMPLETED)
                    R.string.downloads_cancel_dialog else R.string.downloads_delete_dialog
            ), true,
            ctx.resources.getString(R.string.yes),
            DownloadConfirmListener(this, downloadFile, 0)
        )
    }
}
