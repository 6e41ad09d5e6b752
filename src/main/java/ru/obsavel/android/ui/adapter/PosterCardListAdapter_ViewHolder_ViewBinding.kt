/*
 * Fills each view field of the poster card ViewHolder from the inflated card, one lookup per field
 * by resource id. A missing view, or a view of the wrong class, makes the lookup throw, and the
 * quoted field name goes into the message. unbind only drops the reference to the holder, so the
 * holder keeps its views.
 */
package ru.obsavel.android.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.obsavel.android.ui.iview.BadgeView
import ru.tv1.kino.R

// ButterKnife finds this class by the nested class name, hence the '$'
class `PosterCardListAdapter$ViewHolder_ViewBinding`(
    target: PosterCardListAdapter.ViewHolder,
    view: View
) : Unbinder {
    private var target: PosterCardListAdapter.ViewHolder? = target

    init {
        // The container is typed as plain View, so it uses findRequiredView without a class check.
        target.container = Utils.findRequiredView(view, R.id.poster_card, "field 'container'")
        target.image = Utils.findRequiredViewAsType(view, R.id.poster_card_image, "field 'image'", ImageView::class.java)
        target.title = Utils.findRequiredViewAsType(view, R.id.poster_card_title, "field 'title'", TextView::class.java)
        target.caption = Utils.findRequiredViewAsType(view, R.id.poster_card_caption, "field 'caption'", TextView::class.java)
        target.age = Utils.findRequiredViewAsType(view, R.id.poster_card_age, "field 'age'", TextView::class.java)
        target.badge = Utils.findRequiredViewAsType(view, R.id.badge_view, "field 'badge'", BadgeView::class.java)
        target.playBtn = Utils.findRequiredViewAsType(view, R.id.poster_card_play_btn, "field 'playBtn'", ImageView::class.java)
    }

    /**
     * Clears only this binding's reference, so the holder's own fields stay set.
     */
    override fun unbind() {
        target = null
    }
}
