/*
 * Loads the main page's collections and view items in the background for MainPagePresenter. Every
 * collection is cached under its id, and promo ones also under their content group. onSuccess
 * prepares and filters the data, stores it in the presenter's companion fields and redraws the
 * view only if something changed.
 */
package app.main

import android.view.View
import app.task.CallbackTask
import app.ui.click.SnackbarHelper
import androidx.mediarouter.app.c_2
import ru.tv1.kino.R

class MainPageLoader(val presenter: MainPagePresenter, val forceReload: Boolean) : CallbackTask<MainPageContent>(4, false) {

    override fun doInBackground(): MainPageContent {
        val dataSource = presenter.dataSource
        val moviesRepo = dataSource.movieRepository
        val collections = moviesRepo.apiClient.getCollections()
        collections.forEach {collection ->
            if (collection.layout == "promo") {
                moviesRepo.cache.put(collection, "promo_${collection.contentGroup}")
            }
            moviesRepo.cache.put(collection, "collection_${collection.id}")
        }
        var viewItems = moviesRepo.getViewItems(true)
        return MainPageContent(collections, viewItems)
    }

    override fun onFailure(e: Exception) {
        val fragment = presenter.view
        if (fragment != null) {
            val snackbar = SnackbarHelper.make(fragment.requireActivity().findViewById<View>(android.R.id.content)!!)
            snackbar.setAction(c_2(16, fragment))
            snackbar.view.setBackgroundResource(R.color.snackbar_background)
            snackbar.show()
        }
    }

    override fun onSuccess(result: MainPageContent) {
        val preparedCollections = presenter.prepareCollections(result.collections)
        val viewItems = MainPagePresenter.filterFullyViewed(result.viewItems)
        // changed is true on first load, on a forced reload, or when either list is unequal to the
        // stored one. For example, identical collections and view items with forceReload false
        // leave the view untouched, yet the stored values are still replaced.
        val changed = MainPagePresenter.collections == null || forceReload || viewItems != MainPagePresenter.viewItems ||
            preparedCollections != MainPagePresenter.collections
        MainPagePresenter.collections = preparedCollections
        MainPagePresenter.viewItems = viewItems
        if (presenter.view != null && changed && preparedCollections.isNotEmpty()) {
            presenter.view?.showContent(preparedCollections, viewItems)
        }
    }
}
