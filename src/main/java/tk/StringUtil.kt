package tk

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.ui.click.ClickHandler
import com.bumptech.glide.Glide
import ru.obsavel.android.ui.view.CoversPagerView

/**
 * The promo pager's pages: the covers of the pager's movies, repeated 100 times over so the
 * pager can be swiped round (it starts in the middle). A click opens the movie.
 */
class StringUtil(private val pagerView: CoversPagerView, private val context: Context) : PagerAdapter() {

    /**
     * 100 copies let the pager swipe far either way; an empty movie list gives 0 pages.
     */
    override fun getCount(): Int = pagerView.getMovies().size * 100

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val movies = pagerView.getMovies()
        // The modulo maps a page to its movie, e.g. position 13 with 5 movies is movie 3.
        val movie = movies[position % movies.size]
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A null movie still gets an empty page, so the page count stays right.
        if (movie != null) {
            Glide.with(context).load(movie.cover).into(image)
            image.setOnClickListener(ClickHandler(pagerView, 7, movie))
        }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page, so a changed movie list shows.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
