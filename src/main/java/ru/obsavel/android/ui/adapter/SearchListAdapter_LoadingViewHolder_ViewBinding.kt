/*
 * Binds the loading row's progressBar by id. The lookup throws if that view is missing or is not a
 * ProgressBar. unbind only clears the reference to the holder.
 */
package ru.obsavel.android.ui.adapter

import android.view.View
import android.widget.ProgressBar
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.tv1.kino.R

// ButterKnife finds this class by the nested class name, hence the '$'
class `SearchListAdapter$LoadingViewHolder_ViewBinding`(
    target: SearchListAdapter.LoadingViewHolder,
    view: View
) : Unbinder {
    private var target: SearchListAdapter.LoadingViewHolder? = target

    init {
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar::class.java)
    }

    /**
     * The holder keeps its progressBar, and only this binding forgets the holder.
     */
    override fun unbind() {
        target = null
    }

}
