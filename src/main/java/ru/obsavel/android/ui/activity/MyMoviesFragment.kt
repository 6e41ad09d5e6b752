package ru.obsavel.android.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.account.MyMoviesPresenter
import app.kino.ui.CollectionClickListener
import app.kino.ui.HiltFragmentBase
import butterknife.ButterKnife
import downloads.ui.PosterListAdapter
import pk.MyMoviesView
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.ui.view.HorizontalCollectionView
import ru.tv1.kino.R

/**
 * The signed-in user's own movies (drawer item "my movies"): one titled row per group the presenter
 * adds (viewed, favourites, paid, the subscriptions), with the subscription button under them.
 */
class MyMoviesFragment : HiltFragmentBase(0), MyMoviesView {

    lateinit var content: LinearLayout

    lateinit var progress: ProgressBar

    /** The favourites row, updated in place when a movie is added to or removed from the favourites. */
    var favoritesView: HorizontalCollectionView? = null

    private var presenter: MyMoviesPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_movies, container, false)
        // Sets content and progress; both are lateinit, so they may be used only after
        // onCreateView.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh presenter for every view, released again in onDestroyView.
        presenter = MyMoviesPresenter(this, App.get(requireContext()).appComponent)
        presenter!!.loadSections()
        // Hidden as soon as loading is asked for, not when the rows arrive.
        progress.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Unregisters the presenter from EventBus so its events stop once the rows it fills are
        // gone.
        presenter?.let { org.greenrobot.eventbus.EventBus.getDefault().unregister(it) }
        presenter = null
        super.onDestroyView()
    }

    /** Adds a row of movies under the rows already shown; a caption replaces an empty list's posters. */
    fun addSection(title: String, caption: String?, movies: List<Movie>?): HorizontalCollectionView {
        // A null list is handled like an empty one.
        val movies = movies.orEmpty()
        val section = HorizontalCollectionView(requireContext(), null)
        // An empty row gets a dimmed title.
        section.setTitleDimmed(title, movies.isEmpty())
        section.setCaption(caption)
        section.setAdapter(PosterListAdapter(movies))
        // An empty row gets no "all" action.
        section.setOnAllButtonClickListener(if (movies.isEmpty()) null else CollectionClickListener(this, title, movies))
        // Rows stack in the order the presenter adds them.
        content.addView(section)
        return section
    }

    /** The subscription button opens the account screen, where subscriptions are managed. */
    fun openSubscriptions() {
        startActivity(Intent(requireContext(), AccountPreferenceActivity::class.java))
    }
}
