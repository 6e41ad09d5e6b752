/*
 * Shows downloaded files in a RecyclerView list with one row per movie, and opens a confirmation
 * dialog when a row is swiped. The constructor sorts the files and splits them into visibleItems,
 * which drive positions and binding, and allItems, which keep every episode for counts and sizes.
 * onBindViewHolder fills each row from visibleItems[position] and wires its click listeners.
 * onItemSwiped reads the same list and gives the dialog a DownloadRetryAction, which calls back
 * into listener when confirmed. While attached, a main-thread Handler refreshes row 0 once after a
 * second.
 */
package downloads.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import swipe.SwipeToDeleteListener as EpisodeListAdapter
import app.kino.ui.DownloadCardClickListener
import app.kino.ui.DownloadClickListener
import com.bumptech.glide.Glide
import app.download.DurationFormatter
import dialogs.DialogUtils
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.ui.adapter.DownloadsListAdapter.ViewHolder as DownloadRowHolder
import ru.tv1.kino.R
import java.util.ArrayList
import java.util.HashMap

/**
 * The adapter keeps its own sorted copies of downloads, so later changes to the caller's list do
 * not show until a new adapter is built.
 */
class DownloadsListAdapter(
    downloads: MutableList<DownloadFile>,
    val listener: DownloadActions,
    private val activity: Activity?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), EpisodeListAdapter {

    private var handler: Handler? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Every file, sorted by movieId then episode; serial rows count and sum their episodes from
     * here, not from the visible rows.
     */
    private val allItems : MutableList<DownloadFile> = ArrayList()

    /**
     * The first file of each movieId, in sorted order; its size is the item count and its indexes
     * are adapter positions.
     */
    private val visibleItems: MutableList<DownloadFile> = ArrayList()
    /**
     * The last file bound to each holder; a rebind of the same holder overwrites its entry.
     */
    private val holderFiles: MutableMap<DownloadRowHolder, DownloadFile> = HashMap()

    init {

        // Sorting by movieId and then episode puts each movie's files together, with its lowest
        // episode first.
        val theItems: MutableList<DownloadFile> =
            ArrayList(downloads
                .sortedWith(compareBy<DownloadFile>({ it.movieId }, { it.episode })))
        // One visible row per movie
        fun refreshItems() {
            visibleItems.clear()
            val ids = mutableListOf<Int>()
            val finalResult = mutableListOf<DownloadFile>()
            // Keeps the first file met for each movieId: sorted (3, ep1), (7, ep1), (7, ep2) gives
            // rows (3, ep1) and (7, ep1), while allItems still holds all three.
            for(item in theItems) {
                if(!ids.contains(item.movieId)) {
                    ids += item.movieId
                    finalResult += item
                }
            }
            visibleItems.addAll(finalResult as MutableList<DownloadFile>)
        }
        refreshItems()
        allItems.clear()
        allItems.addAll(theItems)
        notifyDataSetChanged()
    }

    /**
     * Swiping does not remove the row: every row is rebound, then the file at position i gets a
     * delete or cancel dialog. Only the dialog's yes button acts, through DownloadRetryAction kind
     * 0, which hands the file to listener.addDownload.
     */
    override fun onItemSwiped(v: RecyclerView.ViewHolder, i: Int) {
        notifyDataSetChanged()
        val film = visibleItems[i]
        val context: Context = v.itemView.context
        // Legacy files and files in state 3, the state bound as completed, get the delete wording;
        // any other state gets the cancel wording.
        val title =
            context.resources?.getString(
            if(!film.isLegacy) {
                when (film.state) {
                    3 -> R.string.downloads_delete_dialog_title
                    else -> R.string.downloads_cancel_dialog_title
                }
            } else {
                R.string.downloads_delete_dialog_title
            }
        )
        // Chosen by the same rule as the title, so title and message always match.
        val message =
            context.resources?.getString(
            if(!film.isLegacy) {
                when (film.state) {
                    3 -> R.string.downloads_delete_dialog
                    else -> R.string.downloads_cancel_dialog
                }
            } else {
                R.string.downloads_delete_dialog
            }
            )
        DialogUtils.showDialog(
            context,
            title,
            message,
            true,
            context.resources.getString(R.string.yes),
            DownloadRetryAction(this, film, 0)
        )

    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        handler = Handler(Looper.getMainLooper())

        synchronized(this) {
            // Row 0 is refreshed once, one second after attachment; the post is not repeated.
            handler?.postDelayed({
                notifyItemChanged(0)
            },1000)

        }

        this.recyclerView = recyclerView
        // With no item animator, rebinding rows shows no change animation.
        recyclerView.itemAnimator = null
    }

    /**
     * Each row shows the first file of a movie; for serials, the caption and icons describe the
     * whole movie rather than that file.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DownloadRowHolder
        val file = visibleItems[position]
        val context = vh.itemView.context
        val isHms: Boolean = App.isHms
        val downloadManager = com.bumptech.glide.f_2.i(context)!!
        vh.itemView.tag = file
        vh.title.setText(file.movie.name)

        // 0 and 1 show stop, 2 downloading, 3 completed with the downloaded size (0 bytes when
        // download is null), 4 error, 5 deleting, anything else legacy.
        val caption: String =
            when (file.state) {
                0, 1 ->
                    vh.itemView.resources.getString(R.string.downloads_stop)

                2 -> vh.itemView.resources.getString(R.string.downloads_downloading)
                4 -> vh.itemView.resources.getString(R.string.downloads_error)
                5 -> vh.itemView.resources.getString(R.string.downloads_deleting)
                3 -> vh.itemView.resources.getString(
                    R.string.downloads_completed,
                    DurationFormatter.formatSize(file.download?.bytesDownloaded ?: 0L)
                )
                else -> vh.itemView.resources.getString(R.string.downloads_legacy)
            }

        vh.caption.text = caption

        // For serials the state caption is replaced. For example, three files of one movie with
        // 100 and 250 bytes downloaded (one with none) give "3 ", the word picked by
        // pluralForm(3), then " | " and 350 bytes formatted. The size part is dropped when the
        // total is 0.
        if(file.movie.isSerial()) {
            val form = DurationFormatter.pluralForm(allItems.filter{it.movieId == file?.movieId}.size)
            val caption =
                allItems.filter{it.movieId == file?.movieId}.size.toString() + " " + vh.itemView.resources.getStringArray(
                    R.array.episodes_count
                )[form] + (if (getMovieSize(file.movieId) > 0) " | " + DurationFormatter.formatSize(
                    getMovieSize(file.movieId)
                ) else "")
            vh.caption.text = caption
        }

        Glide.with(context)
            .load(file.movie.images?.cover)
            .into(vh.image)
        vh.image.clipToOutline = true

        // The tick shows only for completed non-serial files; the progress ring shows only for
        // unfinished, non-deleting, non-serial, non-legacy files.
        vh.okIcon.visibility = if(file.isCompleted && !file.movie.isSerial()) View.VISIBLE else View.GONE
        vh.progress.visibility = if((!file.isCompleted && file.state != 5)  && !file.movie.isSerial() && !file.isLegacy) View.VISIBLE else View.GONE
        (vh.progress as ProgressBar).progress = if(file?.isStopped == true) 0 else file.percentCompleted?.toInt() ?: 0
        vh.progress.background = if(file.isStopped) vh.itemView.resources.getDrawable(R.drawable.circle_stop) else vh.itemView.resources.getDrawable(R.drawable.circle_bg)
        vh.openCardIcon.visibility = if(file.movie.isSerial()) View.VISIBLE else View.GONE
        holderFiles[vh] = file

        // Tick and ring share one listener. The card gets DownloadClickListener, which is replaced
        // below for non-serial legacy files, since a later setOnClickListener overwrites the
        // earlier one.
        val listener = DownloadItemClickListener(context, file, this, downloadManager, vh, position)
        vh.okIcon.setOnClickListener(listener)
        vh.progress.setOnClickListener(listener)
        vh.card.setOnClickListener(DownloadClickListener(file, context, this))

        if(!file.movie.isSerial() && file.isLegacy) {
            vh.card.setOnClickListener(listener)
        }
    }

    /**
     * ButterKnife.bind fills the holder's view fields, so onBindViewHolder can use title, caption,
     * image and the rest. The card's first child gets its own click listener here, once per holder
     * rather than on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val expanded = LayoutInflater.from(parent.context).inflate(R.layout.view_download_list_item, parent, false) as CardView
        expanded.getChildAt(0).setOnClickListener(DownloadCardClickListener(expanded, parent, this))
        val holder = DownloadRowHolder(expanded)
        ButterKnife.bind(holder, expanded)
        return holder
    }

    /**
     * Removing all callbacks drops a pending row-0 refresh so it cannot fire after detachment;
     * handler is rebuilt on the next attach.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Sums bytesDownloaded over every file of the movie in allItems, counting a null download as
     * 0. Each call scans the whole list, and a serial row calls it twice per bind.
     */
    fun getMovieSize(movieId: Int): Long {
        var result: Long = 0
        allItems.forEach {
            if(it.movieId == movieId) {
                result += it.download?.bytesDownloaded ?: 0L
            }
        }
        return result
    }
}

/**
 * The downloads list's dialog answers, by kind: 0 removes the file (cancel or delete confirmed);
 * 1 and 2 play it on from the saved position (from a card, or from the card's first child); 5 and
 * 6 play it from the start, its episode's position reset first. Kinds 5 and 6 are built with the
 * context (a Context, or a view whose context is used) and the episode.
 */
class DownloadRetryAction(
    private val adapter: DownloadsListAdapter,
    private val file: DownloadFile,
    private val kind: Int,
    private val context: Context? = null,
    private val episode: ru.obsavel.android.dao.model.kino.Episode? = null
) : Runnable {

    /**
     * Accepts a View or a Context; a View is replaced by its context, and anything else must be a
     * Context or the cast throws.
     */
    constructor(
        context: Any,
        episode: ru.obsavel.android.dao.model.kino.Episode,
        adapter: DownloadsListAdapter,
        file: DownloadFile,
        kind: Int
    ) : this(adapter, file, kind, if (context is View) context.context else context as Context, episode)

    /**
     * Kinds 5 and 6 need context and episode set, or the !! throws, and they write the episode
     * position before playback starts. Every kind but 0 needs listener to be a DownloadCallbacks,
     * or the cast throws.
     */
    override fun run() {
        when (kind) {
            0 -> adapter.listener.addDownload(file)
            5, 6 -> {
                storage.MovieRepository.saveEpisodePosition(com.bumptech.glide.f_2.j(context!!), episode!!, 1L, 8)
                (adapter.listener as DownloadCallbacks).startPlayback(file, false, false)
            }
            else -> (adapter.listener as DownloadCallbacks).startPlayback(file, false, false)
        }
    }
}
