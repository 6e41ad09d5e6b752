/*
 * Binds a DividerHolder to its row view: the constructor finds the required TextView with id title
 * and stores it as the holder's title.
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
 * @see [DownloadsEpisodesAdapter.DividerHolder].
 */
class `DownloadsEpisodesAdapter$DividerHolder_ViewBinding`(
    viewHolder: DownloadsEpisodesAdapter.DividerHolder,
    view: View?,
) : Unbinder {
    private var viewHolder: DownloadsEpisodesAdapter.DividerHolder? = viewHolder

    /**
     * Unbinding only drops this binding's reference to the holder; the holder keeps its title
     * view.
     */
    override fun unbind() {
        viewHolder = null
    }

    init {
        viewHolder.title = Utils.findRequiredViewAsType(view!!, R.id.title, "field 'title'", TextView::class.java) as TextView
    }
}
