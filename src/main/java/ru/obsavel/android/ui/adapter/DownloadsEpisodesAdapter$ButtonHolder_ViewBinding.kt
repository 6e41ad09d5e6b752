/*
 * Binds a ButtonHolder to its row view: the constructor finds the required Button with id
 * episodes_btn and stores it in the holder's btn field.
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
 * @see [DownloadsEpisodesAdapter.ButtonHolder].
 */
class `DownloadsEpisodesAdapter$ButtonHolder_ViewBinding`(
    viewHolder: DownloadsEpisodesAdapter.ButtonHolder,
    view: View?,
) : Unbinder {
    private var viewHolder: DownloadsEpisodesAdapter.ButtonHolder? = viewHolder

    override fun unbind() {
        viewHolder = null
    }

    init {
        // viewHolder here is the constructor parameter; a null view or a missing button throws.
        viewHolder.btn = Utils.findRequiredViewAsType(view!!, R.id.episodes_btn, "field 'btn'", Button::class.java) as Button
    }
}
