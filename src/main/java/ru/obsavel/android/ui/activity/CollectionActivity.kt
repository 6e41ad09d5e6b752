package ru.obsavel.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.kino.ui.BaseActivity
import app.kino.ui.CollectionIntentFactory
import downloads.ui.PosterListAdapter
import ru.obsavel.android.App
import ru.tv1.kino.R

/**
 * One collection's movies as a grid of posters under a toolbar with the collection's name. The
 * intent carries the title, the movie ids (the cached collection's items) and the amediateka
 * flag; the movies are resolved by id from the cached movie list, in the collection's order.
 */
class CollectionActivity : BaseActivity() {
    override val menuResource: Int
        get() = 0

    var amediateka = false
    var ids: List<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection)
        setupToolbar(intent.getStringExtra("title"))
        // Null when the extra is absent; it is passed as it is to the repository.
        ids = intent.getIntegerArrayListExtra("ids")
        amediateka = intent.getBooleanExtra("amediateka", false)

        // Three columns up to 768dp of width, four above, as on the category tabs.
        val metrics = resources.displayMetrics
        // Example: 1080 px at density 2.75 is 392 dp, giving 3 columns; 1600 px at density 2.0 is
        // 800 dp, giving 4.
        val columnCount = if ((metrics.widthPixels / metrics.density).toInt() <= 768) 3 else 4
        val recyclerView = findViewById<RecyclerView>(R.id.collection_recyclerview)!!
        recyclerView.layoutManager = GridLayoutManager(this, columnCount)
        recyclerView.setHasFixedSize(true)

        // Read synchronously from the cached list, so the grid is filled at once.
        val movies = App.getRepository(this).getMoviesByIds(ids, true)
        val adapter = PosterListAdapter(movies)
        adapter.fullscreen = true
        recyclerView.adapter = adapter
        // The progress bar is hidden straight away because nothing is loaded in the background.
        findViewById<View>(R.id.collection_progress)!!.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun viewCollection(context: Context?, title: String?, ids: List<Int>?, amediateka: Boolean): Intent =
            CollectionIntentFactory.createCollectionIntent(context, title, ids, amediateka)
    }
}
