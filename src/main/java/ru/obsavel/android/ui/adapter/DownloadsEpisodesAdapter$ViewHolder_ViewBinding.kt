/*
 * Binds a DownloadsEpisodesAdapter.ViewHolder to its card view. At construction each holder field
 * gets the view with its id inside the card, cast to the type the field needs. Unbind only clears
 * the reference to the holder.
 */
package ru.obsavel.android.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import ru.tv1.kino.R

/**
 * Класс, сгенерированный Butter Knife.
 *
 * @see [DownloadsEpisodesAdapter.ViewHolder].
 */
class `DownloadsEpisodesAdapter$ViewHolder_ViewBinding`(
    viewHolder: DownloadsEpisodesAdapter.ViewHolder,
    view: View?,
) : Unbinder {
    private var viewHolder: DownloadsEpisodesAdapter.ViewHolder? = viewHolder

    override fun unbind() {
        viewHolder = null
    }

    init {
        // The card root is taken as a plain View, so no type check applies to it. The string names
        // the field in the error if the id is missing.
        viewHolder.card = Utils.findRequiredView(view!!, R.id.download_card, "field 'card'")
        viewHolder.title = Utils.findRequiredViewAsType(view!!, R.id.download_card_title, "field 'title'", TextView::class.java) as TextView
        viewHolder.image = Utils.findRequiredViewAsType(view!!, R.id.download_card_image, "field 'image'", ImageView::class.java) as ImageView
        viewHolder.okIcon = Utils.findRequiredViewAsType(view!!, R.id.download_card_ok_icon, "field 'okIcon'", ImageView::class.java) as ImageView
        viewHolder.caption = Utils.findRequiredViewAsType(view!!, R.id.download_card_caption, "field 'caption'", TextView::class.java) as TextView
        viewHolder.progress = Utils.findRequiredViewAsType(view!!, R.id.download_progress, "field 'progress'", ProgressBar::class.java) as ProgressBar
    }
}
