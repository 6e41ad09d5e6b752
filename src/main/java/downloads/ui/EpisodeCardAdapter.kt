/*
 * Holds a list of Episode items for a card list, fills each card's views from one episode, and
 * inflates one of two card layouts depending on the fullscreen flag. When built with a non-null
 * list, the constructor runs a Myers-style diff over it, copies the list into episodes, and then
 * replays the result backwards through batchingCallback. The bind method h reads episodes by
 * position and sets visibility, text and colors for every bind, because the same views are reused
 * across positions. The methods g and j pair registration and unregistration with ej.d_2.b(), and
 * onDownloadsChanged calls e() whenever a DownloadsChangedEvent arrives.
 */
package downloads.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.coroutine.a_2

import app.download.DateFormats

import com.bumptech.glide.Glide
import com.google.android.gms.internal.measurement.f3_2

import fi.e0_2

import java.util.ArrayDeque
import java.util.Collections
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.ThreadMode

import r4.l1_2
import r4.m0_2

import ru.obsavel.android.dao.model.event.DownloadsChangedEvent
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.ui.adapter.`EpisodesCardListAdapter$ViewHolder`
import ru.tv1.kino.R

/**
 * The owner is kept only as an Any field. If list is null, the constructor leaves episodes empty
 * and dispatches nothing.
 */
class EpisodeCardAdapter(
    owner: EpisodeCardListener,
    list: List<Episode>?
) : m0_2() {

    val owner: Any = owner
    val episodes: ArrayList<Episode> = ArrayList()
    /**
     * This span is created in i() from each newly inflated card's context and is then reused by
     * later binds. It stays null until the first holder is created, and while it is null h adds no
     * span.
     */
    private var soonTextSpan: TextAppearanceSpan? = null
    /**
     * The flag picks the layout in i() and the caption and expand-button visibility in h. Changing
     * it alters the layout only for holders created afterwards.
     */
    var fullscreen = false
    private val subscription: a_2 =
        e0_2.c(e0_2.d())

    init {
        if (list != null) {
            val callback = f3_2(12, this, list, false)
            val oldSize = callback.i()
            val newSize = list.size
            val diagonals = ArrayList<r4.j_2>()
            val ranges = ArrayList<r4.m_2>()
            val firstRange = r4.m_2()
            firstRange.a = 0
            firstRange.b = oldSize
            firstRange.c = 0
            firstRange.d = newSize
            ranges.add(firstRange)
            // The arrays must hold every diagonal k from -max/2 to max/2 so that k±1 plus offset
            // stays in bounds. For example, oldSize 3 and newSize 4 give (8)/2*2+1 = 9 slots with
            // offset 4.
            val max = (oldSize + newSize + 1) / 2 * 2 + 1
            val forward = IntArray(max)
            val offset = max / 2
            val backward = IntArray(max)
            // Range objects that yield no snake are parked here and reused as the left half of a
            // later split, which saves an allocation.
            val rangePool = ArrayList<r4.m_2>()
            // Myers diff: split each range at its middle snake until no snake is left
            while (ranges.isNotEmpty()) {
                // Ranges are taken from the end, so the most recently split half is processed
                // first.
                val range = ranges.removeAt(ranges.size - 1)
                val snake: r4.n_2? = run midPoint@{
                    // A middle snake is searched only when both range.a() and range.b() are at
                    // least 1. Otherwise the block yields null and the range goes to the pool.
                    if (range.b() >= 1 && range.a() >= 1) {
                        val maxStep = (range.a() + range.b() + 1) / 2
                        forward[1 + offset] = range.a
                        backward[1 + offset] = range.b
                        for (step in 0 until maxStep) {
                            // An odd difference means the overlap is checked in the forward pass.
                            // An even difference means it is checked in the backward pass, so each
                            // step tests exactly one direction.
                            val checkForSnake = Math.abs(range.b() - range.a()) % 2 == 1
                            val delta = range.b() - range.a()
                            var k = -step
                            while (k <= step) {
                                val startX: Int
                                var x: Int
                                // The path extends from diagonal k-1 (one step in x) when that
                                // reaches further than k+1, and from k+1 (one step in y)
                                // otherwise. At the edges k = -step and k = step only one
                                // neighbour exists.
                                if (k != -step && (k == step || forward[k + 1 + offset] <= forward[k - 1 + offset])) {
                                    startX = forward[k - 1 + offset]
                                    x = startX + 1
                                } else {
                                    startX = forward[k + 1 + offset]
                                    x = startX
                                }
                                // y follows from x and the diagonal. For example, range.a = 0,
                                // range.c = 0, k = 1 and x = 3 give y = 2.
                                var y = x - range.a + range.c - k
                                // A vertical move keeps x, so the snake's start y is one above the
                                // current y, except on step 0.
                                val startY = if (step != 0 && x == startX) y - 1 else y
                                // x and y advance together for as long as callback.e(x, y) holds
                                // and both stay inside the range.
                                while (x < range.b && y < range.d && callback.e(x, y)) {
                                    x++
                                    y++
                                }
                                forward[k + offset] = x
                                if (checkForSnake) {
                                    val backwardK = delta - k
                                    // The paths meet when the matching backward diagonal was
                                    // reached in the previous step and its x does not exceed the
                                    // forward x.
                                    if (backwardK >= -step + 1 && backwardK <= step - 1 && backward[backwardK + offset] <= x) {
                                        val found = r4.n_2()
                                        found.a = startX
                                        found.b = startY
                                        found.c = x
                                        found.d = y
                                        found.e = false
                                        return@midPoint found
                                    }
                                }
                                k += 2
                            }
                            val checkBackward = (range.b() - range.a()) % 2 == 0
                            val backwardDelta = range.b() - range.a()
                            k = -step
                            while (k <= step) {
                                val startX: Int
                                var x: Int
                                if (k != -step && (k == step || backward[k + 1 + offset] >= backward[k - 1 + offset])) {
                                    startX = backward[k - 1 + offset]
                                    x = startX - 1
                                } else {
                                    startX = backward[k + 1 + offset]
                                    x = startX
                                }
                                // Backward diagonals are measured from the bottom-right corner
                                // (range.b, range.d), so y is counted back from range.d.
                                var y = range.d - (range.b - x - k)
                                val startY = if (step != 0 && x == startX) y + 1 else y
                                // This walks up-left while callback.e holds for the preceding
                                // pair, without passing range.a or range.c.
                                while (x > range.a && y > range.c && callback.e(x - 1, y - 1)) {
                                    x--
                                    y--
                                }
                                backward[k + offset] = x
                                if (checkBackward) {
                                    val forwardK = backwardDelta - k
                                    if (forwardK >= -step && forwardK <= step && forward[forwardK + offset] >= x) {
                                        val found = r4.n_2()
                                        found.a = x
                                        found.b = y
                                        found.c = startX
                                        found.d = startY
                                        // e marks a snake found by the backward pass, and the
                                        // diagonal recorded below then keeps its start unchanged.
                                        found.e = true
                                        return@midPoint found
                                    }
                                }
                                k += 2
                            }
                        }
                    }
                    null
                }
                if (snake != null) {
                    if (snake.a() > 0) {
                        // When the y and x spans differ, the snake includes one extra step before
                        // its diagonal. The start is shifted by one in y or x so that only the
                        // diagonal part of length snake.a() is stored.
                        val yDiff = snake.d - snake.b
                        val xDiff = snake.c - snake.a
                        diagonals.add(
                            if (yDiff != xDiff) {
                                if (snake.e) r4.j_2(snake.a, snake.b, snake.a())
                                else if (yDiff > xDiff) r4.j_2(snake.a, snake.b + 1, snake.a())
                                else r4.j_2(snake.a + 1, snake.b, snake.a())
                            } else r4.j_2(snake.a, snake.b, xDiff)
                        )
                    }
                    // The left half covers from the range start up to the snake start. The
                    // original object is then reused for the part after the snake end.
                    val left = if (rangePool.isEmpty()) r4.m_2() else rangePool.removeAt(rangePool.size - 1)
                    left.a = range.a
                    left.c = range.c
                    left.b = snake.a
                    left.d = snake.b
                    ranges.add(left)
                    range.a = snake.c
                    range.c = snake.d
                    ranges.add(range)
                } else {
                    rangePool.add(range)
                }
            }
            Collections.sort(diagonals, r4.o_2.a)
            // Both search arrays are handed to r4.k_2 along with the sorted diagonals. The forward
            // array is read afterwards as a per-old-position status word.
            val diffResult = r4.k_2(callback, diagonals, forward, backward)
            this.episodes.clear()
            this.episodes.addAll(list)

            // Dispatch the computed updates to the adapter, walking the diagonals backwards
            val updateCallback = j2.e_2(17, this)
            // Positions are walked from the end toward 0, so changes at higher positions never
            // shift the positions still to be visited.
            var currentListSize = diffResult.a_4
            val batchingCallback = r4.b_2(updateCallback)
            val postponedUpdates = ArrayDeque<r4.l_2>()
            var posY = diffResult.b
            var index = diagonals.size - 1
            var posX = currentListSize
            while (index >= 0) {
                val diagonal = diagonals[index]
                val startX = diagonal.a
                val startY = diagonal.b
                val size = diagonal.c
                val endX = startX + size
                val endY = startY + size
                while (posX > endX) {
                    posX--
                    val status = forward[posX]
                    // Status bits 0xc mark an entry that is paired through postponedUpdates using
                    // the key status shr 4. Other old positions call batchingCallback.e for one
                    // item and shrink currentListSize.
                    if ((status and 0xc) != 0) {
                        val update = r4.k_2.b(postponedUpdates, status shr 4, false)
                        if (update != null) {
                            // Postponed entries store their distance from the end, which stays
                            // valid while the size changes. For example, size 10 at posX 6 stores
                            // 3, and later at size 9 the position is 9 - 3 - 1 = 5.
                            val updatedNewPos = currentListSize - update.b - 1
                            batchingCallback.d(posX, updatedNewPos)
                            // Bit 4 additionally triggers batchingCallback.b on the entry's new
                            // position.
                            if ((status and 4) != 0) {
                                batchingCallback.b(updatedNewPos, 1)
                            }
                        } else {
                            postponedUpdates.add(r4.l_2(posX, currentListSize - posX - 1, true))
                        }
                    } else {
                        batchingCallback.e(posX, 1)
                        currentListSize--
                    }
                }
                while (posY > endY) {
                    posY--
                    val status = (diffResult.d as IntArray)[posY]
                    if ((status and 0xc) != 0) {
                        val update = r4.k_2.b(postponedUpdates, status shr 4, true)
                        if (update == null) {
                            // New-side entries without a partner yet are stored with their
                            // distance from the end, currentListSize - posX.
                            postponedUpdates.add(r4.l_2(posY, currentListSize - posX, false))
                            continue
                        }
                        batchingCallback.d(currentListSize - update.b - 1, posX)
                        if ((status and 4) != 0) {
                            batchingCallback.b(posX, 1)
                        }
                        continue
                    }
                    // Each unpaired new position calls batchingCallback.c at posX and grows
                    // currentListSize by one.
                    batchingCallback.c(posX, 1)
                    currentListSize++
                }
                var oldPos = startX
                for (i in 0 until size) {
                    // On the diagonal, only old positions whose low four status bits equal 2 call
                    // batchingCallback.b.
                    if ((forward[oldPos] and 0xf) == 2) {
                        batchingCallback.b(oldPos, 1)
                    }
                    oldPos++
                }
                index--
                posX = startX
                posY = startY
            }
            // This is called once, after every diagonal and gap has been walked.
            batchingCallback.a()
        }
    }

    /**
     * Returns the episode count, so it is 0 while no list has been given.
     */
    override fun b() = episodes.size

    /**
     * The adapter calls j on ej.d_2.b() only while e(this) is false. The method j(recyclerView)
     * below undoes this under the opposite check.
     */
    override fun g(recyclerView: RecyclerView) {
        if (!ej.d_2.b().e(this)) {
            ej.d_2.b().j(this)
        }
    }

    /**
     * The fullscreen value is read once, so a change during a bind does not split the card between
     * two modes.
     */
    override fun h(holder: l1_2, position: Int) {
        val fullscreen = this.fullscreen
        val item = this.episodes[position]
        with(holder as `EpisodesCardListAdapter$ViewHolder`) {
            val itemView = a
            itemView.tag = item

            // The same listener class serves two views: the last argument is 0 for the thumbnail
            // and 1 for the download icon.
            thumbContainer.setOnClickListener(EpisodeCardClickListener(this@EpisodeCardAdapter, item, 0))
            expandButton.setOnClickListener(androidx.mediarouter.app.c_2(11, holder))

            durationTextView.setTime(item.duration)
            durationTextView.setVisibility(
                if (item.isSoon) 8 else 0
            )

            Glide.with(itemView.context)
                .load(item.image)
                .into(thumbContainer)

            // Items that are not soon set the filter back to null, so a reused view does not keep
            // the tint of an earlier item.
            thumbContainer.setColorFilter(
                if (item.isSoon)
                    PorterDuffColorFilter(
                        soonTintColor,
                        PorterDuff.Mode.SRC_ATOP
                    )
                else null
            )
            // Fully viewed episodes are dimmed to 40% opacity.
            thumbContainer.setAlpha(if (item.isFullViewed) 0.4f else 1f)

            thumbContainer.clipToOutline = true

            title.setText(itemView.resources.getString(R.string.episode_number, *arrayOf<Any>(item.number)))

            // First non-empty of the description and a blank filler
            val arrayList = ArrayList<String>()
            for (part in hh.h_2.F(arrayOf(item.desc, ci.o_2.T(150, " "))) as Iterable<*>) {
                val text = part as String?
                if (text != null && text.length != 0) {
                    arrayList.add(text)
                }
            }
            caption.setText(hh.i_2.Z(arrayList) as CharSequence?)

            caption.setVisibility(
                if (fullscreen) 0 else 8
            )

            // The subname is shown only for a non-empty name for which ci.o_2.V with the episode
            // string returns false.
            subname.setVisibility(
                if (!item.name.isNullOrEmpty() &&
                    !ci.o_2.V(
                        item.name!!,
                        itemView.resources.getString(
                            R.string.episode
                        )
                    )
                ) 0
                else 8
            )

            val desc = item.desc
            // This visibility is only provisional; the line-count check below can still hide the
            // button.
            expandButton.setVisibility(
                if (fullscreen && desc != null && desc.length > 0) 0 else 8
            )

            // Rough number of description lines for the current screen width
            val applyDimension = TypedValue.applyDimension(
                1,
                2.5f,
                itemView.resources.displayMetrics
            )
            // The dp-based 2.5 is converted to pixels and divided into the screen width. For
            // example, 360 dp at density 3 gives 7.5 and lineLength 48, so a 200-character
            // description (4.17) calls expandedState.i, while a 150-character one (3.125) hides
            // the button.
            val lineLength = itemView.resources.configuration.screenWidthDp / applyDimension
            if ((item.desc?.length ?: 0) / lineLength > 4f) expandedState.i(null, false) else expandButton.setVisibility(8)

            subname.setText(item.name)

            // Progress is shown only for partly viewed episodes above 1%. The download block below
            // may hide it again.
            if (!item.isFullViewed && item.viewedPercentage > 1) {
                progress.setVisibility(0)
                progress.setProgress(item.viewedPercentage)
            } else {
                progress.setVisibility(8)
            }

            // The label is hidden first so that a reused view shows it only when the soon or free
            // branch sets it.
            label.setVisibility(8)

            if (item.isSoon) {
                val df = DateFormats.dateFormat
                val soonFormat: String = item.soonFormat
                val openTime = item.openTime

                val soonSpan = soonTextSpan
                val resources = label.resources

                val date = Date(openTime)
                var soonItem = resources.getString(
                    R.string.soon_from,
                    df.format(date)
                )

                // "empty" shows only the uppercase soon text. "all" appends the time to the date,
                // and any other value shows the date alone.
                val text: SpannableString = when (soonFormat) {
                    "empty" -> SpannableString(
                        resources.getString(R.string.soon).uppercase(Locale.getDefault())
                    )
                    else -> {
                        if (soonFormat == "all") {
                            // A newline separator is used only when soonSpan exists, which lets
                            // the span style the time on its own line.
                            soonItem = l0.d_2.h(soonItem, if (soonSpan != null) "\n" else " ", DateFormats.timeFormat.format(date))
                        }
                        SpannableString(soonItem).also { textItem ->
                            val index = ci.g.d0(soonItem, "\n", 0, false, 6)
                            // The span runs from the index found by ci.g.d0 to the end of the
                            // text, and it is applied only when that index is not -1.
                            if (null != soonSpan && index > -1) {
                                textItem.setSpan(
                                    soonSpan,
                                    index,
                                    soonItem.length,
                                    0
                                )
                            }
                        }
                    }
                }
                label.setText(text)
                label.setVisibility(0)
            } else if (item.isFree) {
                label.setText(
                    label.resources.getString(R.string.free).uppercase(Locale.getDefault())
                )
                label.setVisibility(0)
            }
            seen.setVisibility(
                if (item.isFullViewed) 0 else 8
            )
            val downloadFile = item.downloadFile
            val isCompleted = if (downloadFile != null && downloadFile.isCompleted) true else false

            // The download icon is offered only when a download is allowed, not yet complete, and
            // the item is not DRM.
            downloadIcon.setVisibility(
                if (item.isDownloadAvailable && !isCompleted && !item.isDRM) 0 else 8
            )
            // An unfinished download file colors both the icon and the title with
            // downloadingColor; otherwise both are white.
            val color = if (downloadFile != null && !downloadFile.isCompleted) {
                downloadingColor
            } else Color.WHITE
            downloadIcon.setColorFilter(color)
            downloadIcon.setOnClickListener(EpisodeCardClickListener(this@EpisodeCardAdapter, item, 1))
            title.setTextColor(color)

            // This replaces the episode-number title with a deleting or downloading message. It
            // must stay after the progress block so that its hiding of progress wins.
            if (downloadFile != null && !downloadFile.isCompleted && !downloadFile.isLegacy) {
                title.setText(if (downloadFile.isDeleting) R.string.downloads_deleting else R.string.downloads_downloading)
                progress.setVisibility(8)
            }

            // The size is visible only for completed files, although its text is set for any file.
            downloadSize.setVisibility(
                if (downloadFile != null && downloadFile.isCompleted) 0 else 8
            )

            if (downloadFile != null) {
                downloadSize.setText(downloadFile.formattedSize)
            }
        }
    }

    /**
     * viewType is ignored; only fullscreen chooses between the two card layouts.
     */
    override fun i(parent: ViewGroup, viewType: Int): l1_2 {
        return (LayoutInflater.from(parent.context).inflate(
            if (fullscreen) {
                R.layout.view_episode_card_fullscreen
            } else {
                R.layout.view_episode_card
            },
            parent,
            false
        ) as CardView)
            .let { `EpisodesCardListAdapter$ViewHolder`(this, it) }
            .also {
                // Each new holder replaces the shared span, so the latest card's context provides
                // it for all later binds.
                soonTextSpan = TextAppearanceSpan(it.a.context,
                    R.style.SoonTimeTextStyle
                )
            }
    }

    /**
     * The adapter unregisters only if e(this) reports it as registered, which mirrors the check in
     * g.
     */
    override fun j(recyclerView: RecyclerView) {
        if (ej.d_2.b().e(this)) {
            ej.d_2.b().l(this)
        }
    }

    @ej.j_2(threadMode = ThreadMode.MAIN)
    fun onDownloadsChanged(event: DownloadsChangedEvent) {
        e()
    }
}
