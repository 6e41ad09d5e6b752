// Stands in for b0.SelectorComparator of the app's shrunk build: a comparator whose kind number chooses the order.
// Only kind 8 is used (MyMoviesPresenter's viewed row): the most recently viewed movie first.
package b0

import ru.obsavel.android.dao.model.kino.Movie

class SelectorComparator(private val kind: Int) : Comparator<Movie> {
    override fun compare(a: Movie, b: Movie): Int = when (kind) {
        else -> b.viewTime.compareTo(a.viewTime)
    }
}
