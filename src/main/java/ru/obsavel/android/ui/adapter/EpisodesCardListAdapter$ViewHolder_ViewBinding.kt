/*
 * Binds an EpisodesCardListAdapter.ViewHolder to an episode card. At construction each holder
 * field is filled from the card by id, including the custom TimeView for the duration and a
 * Material LinearProgressIndicator. Unbind clears only the reference to the holder.
 */
package ru.obsavel.android.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.google.android.material.progressindicator.LinearProgressIndicator

import ru.obsavel.android.ui.iview.TimeView
import ru.tv1.kino.R

/**
 * Класс, сгенерированный Butter Knife.
 *
 * @see [EpisodesCardListAdapter.ViewHolder].
 */
class `EpisodesCardListAdapter$ViewHolder_ViewBinding`(
    viewHolder: EpisodesCardListAdapter.ViewHolder,
    view: View?,
) : Unbinder {
    /**
     * Nullable so that unbind can drop the holder. init still writes through the non-null
     * constructor parameter of the same name.
     */
    private var viewHolder: EpisodesCardListAdapter.ViewHolder? = viewHolder

    override fun unbind() {
        viewHolder = null
    }

    init {
        // The first view!! checks the row once, so a null view throws here before any field is
        // set.
        viewHolder.title = Utils.findRequiredViewAsType(view!!, R.id.episode_card_name, "field 'title'", TextView::class.java) as TextView
        // From here on, view is smart-cast to non-null by the view!! above, so the remaining
        // lookups need no further check.
        viewHolder.expandButton = Utils.findRequiredViewAsType(view, R.id.expand_text_view, "field 'expandButton'", TextView::class.java) as TextView
        viewHolder.durationTextView = Utils.findRequiredViewAsType(view, R.id.duration_timeView, "field 'durationTextView'", TimeView::class.java) as TimeView
        viewHolder.caption = Utils.findRequiredViewAsType(view, R.id.episode_card_caption, "field 'caption'", TextView::class.java) as TextView
        viewHolder.subname = Utils.findRequiredViewAsType(view, R.id.episode_card_subname, "field 'subname'", TextView::class.java) as TextView
        viewHolder.screen = Utils.findRequiredViewAsType(view, R.id.episode_card_screen, "field 'screen'", ImageView::class.java) as ImageView
        viewHolder.label = Utils.findRequiredViewAsType(view, R.id.episode_card_label, "field 'label'", TextView::class.java) as TextView
        viewHolder.seen = Utils.findRequiredViewAsType(view, R.id.episode_card_seen, "field 'seen'", ImageView::class.java) as ImageView
        // findRequiredViewAsType also fails when the view with this id has a different class, so
        // the layout must hold this indicator type here.
        viewHolder.progress = Utils.findRequiredViewAsType(view, R.id.episode_card_progress, "field 'progress'", LinearProgressIndicator::class.java) as LinearProgressIndicator
        viewHolder.downloadSize = Utils.findRequiredViewAsType(view, R.id.episode_card_download_size, "field 'downloadSize'", TextView::class.java) as TextView
        viewHolder.downloadIcon = Utils.findRequiredViewAsType(view, R.id.episode_card_download_icon, "field 'downloadIcon'", ImageView::class.java) as ImageView
    }
}
