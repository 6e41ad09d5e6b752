/*
 * Starts MovieActivity from the card's context with a movie_id extra taken from the card's tag.
 * The tag is read at click time, so it reflects the card's latest bind. A null tag, or a tag of
 * another type, makes the cast throw.
 */
package downloads.ui

import android.content.Intent
import android.view.View
import androidx.cardview.widget.CardView
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.ui.activity.MovieActivity

// Opens the movie screen for the card's tag: a DownloadFile for action 1, a Movie otherwise
internal class MovieClickListener(val card: CardView, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Actions 0 and 2 and the else branch run the same steps; only action 1 differs.
                val movie = card.getTag() as Movie
                val it = Intent(card.getContext(), MovieActivity::class.java)
                it.putExtra("movie_id", movie.id)
                card.getContext().startActivity(it)
            }
            1 -> {
                val file = card.getTag() as DownloadFile
                val it = Intent(card.getContext(), MovieActivity::class.java)
                // For a download the id comes from the file's nested movie, not from the file.
                it.putExtra("movie_id", file.movie.id)
                card.getContext().startActivity(it)
            }
            2 -> {
                val movie = card.getTag() as Movie
                val it = Intent(card.getContext(), MovieActivity::class.java)
                it.putExtra("movie_id", movie.id)
                card.getContext().startActivity(it)
            }
            else -> {
                val movie = card.getTag() as Movie
                val it = Intent(card.getContext(), MovieActivity::class.java)
                it.putExtra("movie_id", movie.id)
                card.getContext().startActivity(it)
            }
        }
    }
}
