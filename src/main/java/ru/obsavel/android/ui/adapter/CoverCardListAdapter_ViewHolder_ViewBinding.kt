/*
 * Fills each of the seven view fields of CoverCardListAdapter.ViewHolder by looking up its id in
 * the given view as soon as the binding is built. A missing view or a view of the wrong type makes
 * the lookup fail, and the quoted field name identifies which one. unbind only drops the reference
 * to the holder and leaves the fields set.
 */
package ru.obsavel.android.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import ru.obsavel.android.ui.iview.BadgeView
import ru.tv1.kino.R

/**
 * Класс, сгенерированный Butter Knife.
 *
 * @see [CoverCardListAdapter.ViewHolder].
 */
class `CoverCardListAdapter$ViewHolder_ViewBinding`(
    viewHolder: CoverCardListAdapter.ViewHolder,
    view: View?,
) : Unbinder {
    private var viewHolder: CoverCardListAdapter.ViewHolder? = viewHolder

    override fun unbind() {
        viewHolder = null
    }

    init {
        // view must not be null, because the !! throws before any field is set.
        viewHolder.container = Utils.findRequiredView(view!!, R.id.cover_card, "field 'container'") as View

        viewHolder.image =
            Utils.findRequiredViewAsType(view, R.id.cover_card_image, "field 'image'", ImageView::class.java) as ImageView

        viewHolder.title =
            Utils.findRequiredViewAsType(view, R.id.cover_card_title, "field 'title'", TextView::class.java) as TextView

        viewHolder.caption =
            Utils.findRequiredViewAsType(view, R.id.cover_card_caption, "field 'caption'", TextView::class.java) as TextView

        viewHolder.age = Utils.findRequiredViewAsType(view, R.id.cover_card_age, "field 'age'", TextView::class.java) as TextView

        viewHolder.badge =
            Utils.findRequiredViewAsType(view, R.id.badge_view, "field 'badge'", BadgeView::class.java) as BadgeView

        viewHolder.playBtn =
            Utils.findRequiredViewAsType(view, R.id.cover_card_play_btn, "field 'playBtn'", ImageView::class.java) as ImageView
    }
}
