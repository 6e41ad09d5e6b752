/*
 * Serves clicks for several screens from one listener class, with kind selecting the branch. The
 * target and payload are cast to the types that branch expects, so building one with mismatched
 * arguments throws ClassCastException only when the view is clicked. Depending on the branch, a
 * click forwards to another listener, opens a screen, submits a rating or runs a search.
 */
package app.ui.click

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import app.core2.MultiHandler
import app.kino.ui.CollectionIntentFactory
import app.kino.ui.RatingCallback
import app.screens.SearchFragment
import com.bumptech.glide.manager.t_2
import downloads.ui.ContinueCoverAdapter
import downloads.ui.ContinueCoverViewHolder
import downloads.ui.DownloadsSeasonAdapter
import r4.l1_2
import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.tv.MovieView
import ru.obsavel.android.ui.activity.MovieActivity
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.obsavel.android.ui.custom.EmojiRatingBar
import ru.obsavel.android.ui.view.CoversPagerView
import ru.tv1.kino.R

class ClickHandler
constructor(private val target: Any, private val kind: Int, private val payload: Any) :
	View.OnClickListener
{
	override fun onClick(v: View)
	{
		when (kind)
		{
			0 ->
			{
				val adViewHolder: AdViewHolder = target as AdViewHolder
				val listener: View.OnClickListener = payload as View.OnClickListener
				listener.onClick(v)
				adViewHolder.notifyClick(1)
			}
			
			1 ->
			{
				val movieActivity: MovieActivity = target as MovieActivity
				val episode: Episode = payload as Episode
				movieActivity.playEpisode(episode)
			}
			
			2 ->
			{
				val context: Context = target as Context
				val collection: Collection = payload as Collection
				// The final flag is true only when the collection's name equals the nav_amediateka
				// string exactly.
				context.startActivity(
					CollectionIntentFactory.createCollectionIntent(context,
						collection.name, collection.movieIds, collection.name ==
								context.resources.getString(R.string.nav_amediateka))
				)
			}
		
			3 ->
			{
				val h: ContinueCoverViewHolder = target as ContinueCoverViewHolder
				val a: ContinueCoverAdapter = payload as ContinueCoverAdapter
				// The item view's tag carries the movie, and a tag that is not a MovieView makes
				// the click do nothing.
				val any: Any? = h.itemView.tag
				(if (any is MovieView) any else null)?.let {
					a.onItemClick.invoke(it)
				}
			}
		
			4 ->
			{
				val h: l1_2 = target as l1_2
				val a: DownloadsSeasonAdapter = payload as DownloadsSeasonAdapter
				// The movie_id extra comes from the adapter's movieDetail, and when movieDetail is
				// null the id passed is null.
				h.itemView.context.startActivity(
					Intent(
						h.itemView.context, MovieActivity::class.java
					).putExtra(
						"movie_id",
						a.movieDetail?.id
					),
					null
				)
			}
			
			5 ->
			{
				val h: MultiHandler = target as MultiHandler
				val emojiRatingBar: EmojiRatingBar = payload as EmojiRatingBar
				// The handler holds the player's rating state; its activity (d) is the player, and
				// the chosen rating is sent for the movie it plays.
				RatingCallback((h.target as t_2).d as PlayVideoActivity, emojiRatingBar.rating.toInt(), 1)
					.execute()
			}
			
			6 ->
			{
				val h: SearchFragment = target as SearchFragment
				val i: String = payload as String
				// The query is the clicked TextView's text and is submitted immediately, because
				// setQuery's second argument is true; a null searchView skips this step.
				val searchText: String = (v as TextView).text.toString()
				h.searchView?.setQuery(searchText, true)
				val activity: Activity = h.requireActivity()
				val systemService: InputMethodManager? =
					activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
				val any: Any? =
					if (activity.currentFocus == null) View(activity) else activity.currentFocus
				val currentFocusedView: View = any as View
				systemService?.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
				// The payload string is shown as a short toast after the search is issued.
				Toast.makeText(h.context, i, Toast.LENGTH_SHORT).show()
			}
			
			else ->
			{
				val h: CoversPagerView = target as CoversPagerView
				val movie: Movie = payload as Movie
				// Opens MovieActivity for the page's movie using the pager's own context.
				val intent = Intent(h.context, MovieActivity::class.java)
				intent.putExtra("movie_id", movie.id)
				h.context.startActivity(intent)
			}
		}
	}
}
