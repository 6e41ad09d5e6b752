package app.ui.callbacks

import android.content.Intent
import androidx.fragment.app.Fragment
import ru.obsavel.android.dao.model.tv.MovieView
import ru.obsavel.android.ui.activity.MovieActivity

/**
 * What a click on a home page item does; kind picks the screen that target is. Kind 17: the home
 * page (MainFragment), whose continue-watching card opens that movie's page.
 */
class MainItemCallback(private val kind: Int, private val target: Any) : (MovieView) -> Unit {
    override fun invoke(item: MovieView) {
        // Every kind takes this branch, so target must be a Fragment whatever kind is, or the cast
        // throws.
        when (kind) {
            else -> {
                val fragment = target as Fragment
                // A detached fragment has no context, and the click is dropped.
                val context = fragment.context ?: return
                val intent = Intent(context, MovieActivity::class.java)
                intent.putExtra("movie_id", item.getId())
                context.startActivity(intent)
            }
        }
    }
}
