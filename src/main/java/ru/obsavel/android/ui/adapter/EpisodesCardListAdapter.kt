/*
 * Binds a list of episode cards into a RecyclerView, covering the thumbnail, number, description,
 * watch progress, upcoming or free label and download status. Callers replace the data through
 * submitList, which diffs by episode id and dispatches the changes. Then onBindViewHolder runs
 * bindEpisode, which calls the smaller bind helpers in a fixed order. While the adapter is
 * attached to a RecyclerView it listens on the default EventBus for download changes and rebinds
 * every row. Each ViewHolder keeps its own expand or collapse state in a StateFlow, collected on
 * the adapter-wide coroutine scope.
 */
package ru.obsavel.android.ui.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.obsavel.android.dao.model.event.DownloadsChangedEvent
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.ui.iview.TimeView
import ru.obsavel.android.util.SoonTimeFormatter
import ru.tv1.kino.R

class EpisodesCardListAdapter(
    private val clickListener: EpisodeClickListener,
    list: List<Episode>?,
    private var fullscreen: Boolean = false
) : RecyclerView.Adapter<EpisodesCardListAdapter.ViewHolder>() {
    /**
     * Backing list for all positions; it is only replaced wholesale by submitList, after the diff
     * has been computed against its old contents.
     */
    val episodes = ArrayList<Episode>()
    /**
     * Rebuilt each time a holder is created, so it is set before any bind and holds the value from
     * the latest inflated card.
     */
    private var soonTextAppearance: TextAppearanceSpan? = null

    /** The episodes list screen shows full-width cards with their descriptions. */
    var showButtons: Boolean
        get() = fullscreen
        set(value) {
            fullscreen = value
        }

    /**
     * Shared by the expand-state collectors of every holder; with no dispatcher given, they run on
     * Dispatchers.Default and switch to Main for view changes.
     */
    private val scope = CoroutineScope(SupervisorJob())

    interface EpisodeClickListener {
        fun onEpisodeClick(episode: Episode, view: View)
        fun onDownloadClick(episode: Episode)
    }

    init {
        // The backing list starts empty, so the diff reports every given episode as inserted; a
        // null list leaves the adapter empty.
        submitList(list)
    }

    /**
     * Title text and colour are set here after bindEpisode wrote the episode number, so an
     * unfinished, non-legacy download overrides them with a deleting or downloading status.
     */
    private fun bindDownloadState(holder: ViewHolder, episode: Episode) {
        val spot = episode.downloadFile
        val completed = spot?.isCompleted == true
        holder.downloadIcon.visibility =
            if (episode.isDownloadAvailable && !completed && !episode.isDRM) View.VISIBLE else View.GONE
        // Accent while a download exists but is unfinished, white when there is none or it is
        // complete.
        val color = if (spot != null && !spot.isCompleted) holder.accentColor else Color.WHITE
        holder.downloadIcon.setColorFilter(color)
        holder.downloadIcon.setOnClickListener { clickListener.onDownloadClick(episode) }
        holder.title.setTextColor(color)
        if (spot != null && !spot.isCompleted && !spot.isLegacy) {
            holder.title.setText(
                if (spot.isDeleting) R.string.downloads_deleting else R.string.downloads_downloading
            )
            // Hides the bar that bindProgress may have shown, which is why bindEpisode calls
            // bindProgress before this method.
            holder.progress.visibility = View.GONE
        }
        holder.downloadSize.visibility = if (spot?.isCompleted == true) View.VISIBLE else View.GONE
        if (spot != null) {
            holder.downloadSize.text = spot.getFormattedSize()
        }
    }

    private fun bindSoonLabel(view: TextView, episode: Episode) {
        // Reset first so a recycled view does not keep a previous episode's label; an upcoming
        // episode wins over a free one.
        view.visibility = View.GONE
        when {
            episode.isSoon -> {
                view.text =
                    SoonTimeFormatter.format(episode.soonFormat, episode.openTime, soonTextAppearance, view.resources)
                view.visibility = View.VISIBLE
            }

            episode.isFree -> {
                view.text = view.resources.getString(R.string.free).uppercase(Locale.getDefault())
                view.visibility = View.VISIBLE
            }
        }
    }

    private fun bindProgress(holder: ViewHolder, episode: Episode) {
        // Both conditions must hold: 1 percent or less, or a fully viewed episode, hides the bar;
        // 2 percent shows it at 2.
        if (!episode.isFullViewed && episode.viewedPercentage > 1) {
            holder.progress.visibility = View.VISIBLE
            holder.progress.progress = episode.viewedPercentage
        } else {
            holder.progress.visibility = View.GONE
        }
    }

    private fun bindSeenIcon(view: ImageView, episode: Episode) {
        view.visibility = if (episode.isFullViewed) View.VISIBLE else View.GONE
    }

    fun bindEpisode(holder: ViewHolder, position: Int) {
        val episode = episodes[position]

        holder.itemView.tag = episode
        // Listeners capture this episode and are reassigned on every bind, so recycled holders
        // never report a stale item.
        holder.screen.setOnClickListener { v -> clickListener.onEpisodeClick(episode, v) }
        holder.expandButton.setOnClickListener { holder.setExpanded() }
        holder.durationTextView.setTime(episode.duration)
        holder.durationTextView.visibility = if (episode.isSoon) View.GONE else View.VISIBLE

        Glide.with(holder.itemView.context).load(episode.image).into(holder.screen)
        holder.screen.colorFilter =
            if (episode.isSoon) PorterDuffColorFilter(
                holder.overlayColor,
                PorterDuff.Mode.SRC_ATOP
            ) else null
        holder.screen.alpha = if (episode.isFullViewed) 0.4f else 1.0f
        holder.screen.clipToOutline = true

        holder.title.text = holder.itemView.resources.getString(R.string.episode_number, episode.number)
        // Yields the description when it is non-empty, otherwise a run of 150 spaces.
        holder.caption.text = mutableListOf(episode.desc, " ".repeat(150)).filter { !it.isNullOrEmpty() }.firstOrNull()
        holder.caption.visibility = if (fullscreen) View.VISIBLE else View.GONE
        holder.subname.visibility = if (!episode.name.isNullOrEmpty() &&
            !episode.name!!.contains(holder.itemView.resources.getString(R.string.episode))) View.VISIBLE else View.GONE
        // Only a starting value; the length check below can hide the button again but never shows
        // it.
        holder.expandButton.visibility = if (fullscreen && !episode.desc.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Rough estimate of how many lines the description takes at the current screen width
        val pixels =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, holder.itemView.resources.displayMetrics)
        // Float division: at density 2.0, 2.5 dp is 5 px, and a 360 dp wide screen gives 72
        // characters per line, so a 300-character description (about 4.2 lines) hides the button
        // while a 400-character one (about 5.6) keeps it.
        val cpl = holder.itemView.resources.configuration.screenWidthDp / pixels

        // A null desc counts as empty here, since the caption fallback above does not reach this
        // line. Only descriptions estimated at more than four lines keep the expand
        // button, and they start collapsed.
        if ((episode.desc?.length ?: 0) / cpl > 4) {
            // Also collapses a recycled holder that was left expanded; outside fullscreen the
            // button stays hidden from the line above.
            holder.setExpanded(false)
        } else {
            holder.expandButton.visibility = View.GONE
        }

        holder.subname.text = episode.name

        bindProgress(holder, episode)
        bindSoonLabel(holder.label, episode)
        bindSeenIcon(holder.seen, episode)
        bindDownloadState(holder, episode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Layout is fixed when the holder is created, so changing showButtons later affects
        // caption visibility on rebind but not holders already inflated; viewType is ignored.
        val layout = if (fullscreen) R.layout.view_episode_card_fullscreen else R.layout.view_episode_card
        // Both layouts must have a CardView root or this cast throws.
        val cardView = LayoutInflater.from(parent.context).inflate(layout, parent, false) as CardView

        val holder = ViewHolder(cardView)
        soonTextAppearance = TextAppearanceSpan(cardView.context, R.style.SoonTimeTextStyle)
        return holder
    }

    fun submitList(list: List<Episode>?) {
        if (list != null) {
            // The callback reads the old contents of episodes, so it must run before the list is
            // cleared below; rows match by id and count as unchanged when equals holds.
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = episodes.size
                override fun getNewListSize(): Int = list.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    episodes[oldItemPosition].id == list[newItemPosition].id

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    episodes[oldItemPosition] == list[newItemPosition]
            })

            episodes.clear()
            episodes.addAll(list)
            // Notifies the RecyclerView only after episodes holds the new items, so rebinds read
            // the new data.
            diff.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int = episodes.size

    /**
     * Any download change rebinds every row on the main thread, which refreshes icon, colour,
     * status title and size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadsChanged(event: DownloadsChangedEvent) {
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // EventBus throws when an already registered subscriber registers again, so the check
        // allows repeated attaches.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindEpisode(holder, position)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Unregistering on detach stops events reaching an adapter that no longer has a
        // RecyclerView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Inner so the collector below can launch on the adapter's scope.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.episode_card_name)
        lateinit var title: TextView

        @BindView(R.id.expand_text_view)
        lateinit var expandButton: TextView

        @BindView(R.id.duration_timeView)
        lateinit var durationTextView: TimeView

        @BindView(R.id.episode_card_caption)
        lateinit var caption: TextView

        @BindView(R.id.episode_card_subname)
        lateinit var subname: TextView

        @BindView(R.id.episode_card_screen)
        lateinit var screen: ImageView

        @BindView(R.id.episode_card_label)
        lateinit var label: TextView

        @BindView(R.id.episode_card_seen)
        lateinit var seen: ImageView

        @BindView(R.id.episode_card_progress)
        lateinit var progress: LinearProgressIndicator

        @BindView(R.id.episode_card_download_size)
        lateinit var downloadSize: TextView

        @BindView(R.id.episode_card_download_icon)
        lateinit var downloadIcon: ImageView

        /**
         * Starts collapsed; being a StateFlow, setting the value it already holds emits nothing.
         */
        private val expandedState = MutableStateFlow(false)

        val accentColor = ContextCompat.getColor(view.context, R.color.accent)
        val overlayColor = ContextCompat.getColor(view.context, R.color.transparent_tint_black_85)

        init {
            // Fills the lateinit views before the collector that writes caption and expandButton
            // is launched.
            ButterKnife.bind(this, view)

            // The first emission applies the collapsed state immediately: four caption lines,
            // against 100 when expanded.
            expandedState.onEach {
                withContext(Dispatchers.Main) {
                    caption.maxLines = if (it) 100 else 4
                    expandButton.text = if (it) "Скрыть" else "Eщё"
                }
            }.launchIn(scope)
        }

        /**
         * With no argument it toggles the current state; bindEpisode passes false to force
         * collapse.
         */
        fun setExpanded(setTo: Boolean = !expandedState.value) {
            expandedState.value = setTo
        }
    }
}
