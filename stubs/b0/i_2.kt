// Stands in for b0.i_2 of the app's shrunk build: a comparator shared by several lists, the kind
// number choosing the order. Only kind 2 is known (the home page's continue-watching row, from
// MainPagePresenter.filterFullyViewed): the most recently watched item first.
package b0

import ru.obsavel.android.dao.model.tv.MovieView

class i_2(private val kind: Int) : Comparator<MovieView> {
    override fun compare(a: MovieView, b: MovieView): Int = when (kind) {
        else -> b.last_time.compareTo(a.last_time)
    }
}
