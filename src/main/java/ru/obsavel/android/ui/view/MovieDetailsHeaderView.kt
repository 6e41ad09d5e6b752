/*
 * Fills the movie details header: name, rating, a poster with a badge, a favorite button and a
 * caption line. Views are bound by ButterKnife after inflation, and each setter writes straight
 * into its bound view. updateCaption builds the caption from up to four parts joined by a
 * separator.
 */
package ru.obsavel.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import ru.obsavel.android.ui.iview.BadgeView
import ru.tv1.kino.R

import app.download.DurationFormatter

class MovieDetailsHeaderView(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    @BindView(R.id.movie_detail_poster_card)
    lateinit var poster: View

    @BindView(R.id.movie_detail_poster)
    lateinit var posterImage: ImageView

    @BindView(R.id.badge_view)
    lateinit var badge: BadgeView

    @BindView(R.id.movie_detail_fav_btn)
    lateinit var favBtn: ImageView

    @BindView(R.id.movie_detail_name)
    lateinit var nameText: TextView

    @BindView(R.id.movie_detail_rating)
    lateinit var ratingText: TextView

    @BindView(R.id.movie_detail_caption)
    lateinit var captionText: TextView

    @BindView(R.id.movie_detail_caption2)
    lateinit var caption2Text: TextView

    fun setName(name: String?) {
        nameText.text = name
    }

    /**
     * Only a positive rating shows the view, with a fixed label before the number, e.g. 7.5 gives
     * the label followed by "7.5". Zero or negative leaves the view's visibility as it already
     * was.
     */
    fun setRating(rating: Double) {
        if (rating > 0) {
            ratingText.visibility = VISIBLE
            ratingText.text = String.format("\u0420\u0435\u0439\u0442\u0438\u043d\u0433 %s", rating)
        }
    }

    /**
     * When visible, the poster becomes clickable with an empty listener; when not, it loses both
     * its clickability and its listener.
     */
    fun setPosterDownloadIconVisible(visible: Boolean) {
        poster.isClickable = visible
        poster.setOnClickListener(if (!visible) null else View.OnClickListener { })
    }

    /**
     * With isCollection true, caption "Drama", itemCount 3 and age 16, the text is the collection
     * string, separator, "Drama", separator, the formatted episode count, separator, "16+". An
     * itemCount of 1 or less drops the episode part, and an age of 0 drops the age part.
     */
    fun updateCaption(
        age: Int, itemCount: Int, caption: String?,
        isCollection: Boolean,
    ) {
        // The separator before the episode count depends on age, not on the caption.
        val epCountCaption: String =
            if (itemCount > 1) (if (age > 0) " \u2022 " else "") +
                DurationFormatter.formatEpisodesCount(getResources(), itemCount) else ""
        captionText.text =
            String.format("%s%s%s%s", (if (isCollection) getContext().getString(
                R.string.movie_detail_captions
            ) + " \u2022 " else ""), caption ?: "", epCountCaption, if (age > 0) " \u2022 $age+" else "")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        inflate(context, R.layout.view_movie_details_header, this)
        ButterKnife.bind(this, this)
    }
}
