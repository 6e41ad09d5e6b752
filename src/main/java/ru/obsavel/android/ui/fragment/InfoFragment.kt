/*
 * Shows a movie's or serial's description together with a collapsible list of label and value
 * rows. movieDetail can be assigned directly, or, for a fragment made by newInstance, loaded from
 * the repository cache by serialId in onAttach. onCreateView fills the description and adds one
 * row for each non-empty field. A tap on the root toggles between a four-line description with the
 * more button and a full description with the rows.
 */
package ru.obsavel.android.ui.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.tv1.kino.R
import app.download.DurationFormatter

class InfoFragment : Fragment(), View.OnClickListener {

    /**
     * This is read only in onCreateView, so it must be set before the view is created.
     */
    var movieDetail: MovieDetail? = null

    companion object {
        /** The info tab of the legacy serial screen: the detail is the serial's cached one, read when the view is made. */
        @JvmStatic
        fun newInstance(serial: ru.obsavel.android.dao.model.Serial): InfoFragment = InfoFragment().also { it.serialId = serial.id }
    }

    /**
     * A value of 0 means no serial, and onAttach then skips the cache lookup.
     */
    private var serialId = 0

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // A detail that was assigned directly takes precedence over the cached one.
        if (movieDetail == null && serialId != 0) {
            movieDetail = App.getRepository(context).getCachedMovieDetail(serialId)
        }
    }

    @BindView(R.id.movie_info_description) lateinit var description: TextView
    @BindView(R.id.movie_info_more_items) lateinit var items: LinearLayout
    @BindView(R.id.movie_info_more_btn) lateinit var moreBtn: View

    private fun addInfoItem(key: String, value: String?) {
        value ?: return
        // Each row is inflated without a parent and appended to items in call order, which fixes
        // the display order.
        val itemView = requireActivity().layoutInflater.inflate(R.layout.view_movie_info_item, null)
        itemView.findViewById<TextView>(R.id.movie_info_item_name)!!.text = key
        itemView.findViewById<TextView>(R.id.movie_info_item_value)!!.text = value
        items.addView(itemView)
    }

    override fun onClick(v: View) {
        // The direction of the first tap depends on the visibility that items has in the inflated
        // layout.
        if (items.visibility == View.GONE) {
            items.visibility = View.VISIBLE
            moreBtn.visibility = View.GONE
            description.maxLines = Int.MAX_VALUE
        } else {
            moreBtn.visibility = View.VISIBLE
            items.visibility = View.GONE
            description.maxLines = 4
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        val ctx = requireActivity().applicationContext as App

        val root = inflater.inflate(R.layout.fragment_movie_info, container, false)
        ButterKnife.bind(this, root)

        root.setOnClickListener(this)

        // Without info or people the view is returned with no description and no rows.
        if (movieDetail?.info == null || movieDetail?.people == null) {
            return root
        }

        description.text = movieDetail?.info?.description

        // Whatever children the layout holds in items are cleared before the rows are added.
        items.removeAllViews()

        description.maxLines = 4

        // The year shares a row with the country, and that row appears only when the country is
        // non-empty, for example "2010, Россия".
        if (!movieDetail?.info?.country.isNullOrEmpty()) {
            addInfoItem("Год, страна:", "${movieDetail?.info?.year}, ${movieDetail?.info?.country}")
        }

        if (!movieDetail?.info?.genre.isNullOrEmpty()) {
            addInfoItem("Жанр:", movieDetail?.info?.genre)
        }

        // The duration comes from the first episode. For a serial it is prefixed with the
        // formatted episode count and "по".
        if (movieDetail!!.episodes!!.isNotEmpty()) {
            val prefix = if (movieDetail?.isSerial() == true) {
                "${DurationFormatter.formatEpisodes(resources, movieDetail?.episodesCount ?: 0)} по "
            } else {
                ""
            }
            addInfoItem("Время:", prefix + DurationFormatter.formatDuration(false, movieDetail!!.episodes!![0].duration))
        }

        if (!movieDetail?.info?.studio.isNullOrEmpty()) {
            addInfoItem("Студия:", movieDetail?.info?.studio)
        }

        if (!movieDetail?.people?.directorsAsString.isNullOrEmpty()) {
            addInfoItem("Режиссёр:", movieDetail?.people?.directorsAsString)
        }

        if (!movieDetail?.people?.screenWritersAsString.isNullOrEmpty()) {
            addInfoItem("Сценарий:", movieDetail?.people?.screenWritersAsString)
        }

        if (!movieDetail?.people?.castAsString.isNullOrEmpty()) {
            addInfoItem("В ролях:", movieDetail?.people?.castAsString)
        }

        return root
    }

}
