/*
 * Fills the search card ViewHolder's six view fields from the inflated item, each one by resource
 * id with a class check. A missing or mistyped view throws, and the quoted field name goes into
 * the message. unbind drops only this binding's reference to the holder.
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
class `SearchListAdapter$ViewHolder_ViewBinding`(target: SearchListAdapter.ViewHolder, view: View) : Unbinder {
    private var target: SearchListAdapter.ViewHolder? = target

    /**
     * Each lookup checks the view's class before the assignment, so a layout with a different view
     * at one of these ids fails here rather than at bind time.
     */
    init {
        target.title = Utils.findRequiredViewAsType(view, R.id.search_card_title, "field 'title'", TextView::class.java)
        target.image = Utils.findRequiredViewAsType(view, R.id.search_card_image, "field 'image'", ImageView::class.java)
        target.caption = Utils.findRequiredViewAsType(view, R.id.search_card_caption, "field 'caption'", TextView::class.java)
        target.desc = Utils.findRequiredViewAsType(view, R.id.search_card_desc, "field 'desc'", TextView::class.java)
        target.age = Utils.findRequiredViewAsType(view, R.id.search_card_age, "field 'age'", TextView::class.java)
        target.badge = Utils.findRequiredViewAsType(view, R.id.badge_view, "field 'badge'", BadgeView::class.java)
    }

    /**
     * Clearing the reference leaves the holder's fields assigned.
     */
    override fun unbind() {
        target = null
    }

}
