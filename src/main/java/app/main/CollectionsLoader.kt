/*
 * Fetches the collections of one content group in the background for CollectionsPresenter.
 * doInBackground builds the request from the presenter's group and the client's common query,
 * caches the group's promo collection and returns the raw list. onSuccess runs that list through
 * presenter.prepareCollections and stores it in the companion field
 * CollectionsPresenter.loadedCollections, which every presenter instance shares. onFailure shows a
 * snackbar only while a view is attached.
 */
package app.main

import app.api.CollectionsTypeToken
import app.log.AppLog
import app.screens.CollectionFragment
import app.task.CallbackTask
import app.ui.click.SnackbarHelper
import androidx.mediarouter.app.c_2
import ru.obsavel.android.dao.model.kino.Collection
import ru.tv1.kino.R

class CollectionsLoader(val presenter: CollectionsPresenter, val forceReload: Boolean) : CallbackTask<List<Collection>>(4, false) {

    override fun doInBackground(): List<Collection> {
        val dataSource = presenter.dataSource
        val repository = dataSource.movieRepository
        val api = repository.apiClient
        val group = presenter.contentGroup
        val url = "/1.4/getCollections?contentgroup=${group.name}&${api.commonQuery()}"
        // A null response throws at this assertion instead of being treated as an empty list.
        val collectionFetchJson = (api.getJson(url, CollectionsTypeToken().type) as List<Collection>?)!!
        for (collectionItem in collectionFetchJson) {
            // The group's promo collection is stored under "promo_" plus the group name, for the
            // tab's header; the group's other collections are not stored.
            if (collectionItem.layout == "promo") {
                repository.cache.put(collectionItem, "promo_${group.name}")
            }
        }
        return collectionFetchJson
    }

    override fun onFailure(e: Exception) {
        val fragment = presenter.view
        if (fragment != null) {
            val snackbar = SnackbarHelper.make(fragment.requireActivity().findViewById<android.view.View>(android.R.id.content)!!)
            snackbar.setAction(c_2(15, fragment))
            snackbar.view.setBackgroundResource(R.color.snackbar_background)
            snackbar.show()
        }
    }

    override fun onSuccess(result: List<Collection>) {
        val preparedCollections = presenter.prepareCollections(result)
        AppLog.w("onCollectionsLoaded",
            "onSuccess ${presenter.view != null} ${CollectionsPresenter.loadedCollections == null} $forceReload ${preparedCollections.isNotEmpty()} ${presenter.contentGroup}")
        // The fragment is redrawn only when nothing was loaded before or the reload is forced, and
        // only for a non-empty prepared list; loadedCollections is overwritten in every case, even
        // with an empty list.
        if (presenter.view != null &&
            (CollectionsPresenter.loadedCollections == null || forceReload) && preparedCollections.isNotEmpty()) {
            (presenter.view as CollectionFragment?)?.scheduleMovieUpdate(result, true)
        }
        CollectionsPresenter.loadedCollections = preparedCollections
    }
}
