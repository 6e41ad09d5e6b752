/*
 * Shows a row with a label and two icons for a movie's access state. Init inflates the layout
 * first, because ButterKnife can only bind views that already exist, and then reads the accent
 * color.
 */
package ru.obsavel.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import ru.tv1.kino.R

open class MovieAccessView(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    @BindView(R.id.view_movie_access_title)
    lateinit var labelView: TextView

    @BindView(R.id.view_movie_access_icon)
    lateinit var accessIcon: ImageView

    @BindView(R.id.view_movie_access_download_icon)
    lateinit var downloadIcon: ImageView

    var accentColor: Int

    fun setLabel(label: String?) {
        labelView.text = label
    }

    /**
     * Replaces the access icon with the completed-download image, hides the download icon and
     * shows the given text.
     */
    fun setDownloadCompleted(text: String?) {
        accessIcon.visibility = VISIBLE
        accessIcon.setImageResource(R.drawable.ic_cloud_download_complete)
        downloadIcon.visibility = GONE
        labelView.text = text
    }

    /**
     * Forwards to the first child, the root of the inflated layout, so clicks land there and not
     * on this container.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        getChildAt(0).setOnClickListener(l)
    }

    init {
        inflate(context, R.layout.view_movie_access_info, this)
        ButterKnife.bind(this, this)
        accentColor = getContext().getColor(R.color.accent)
    }
}
