/*
 * Loads one page of search results. doInBackground fetches twenty items by genre when the query
 * matches a configured category name, and by encoded text search otherwise. onPostExecute then
 * passes the items to the fragment's adapter. The query, voice flag and adapter are read from the
 * fragment when the task runs, and the result updates the scroll listener's loading and endReached
 * flags, which gate further pages.
 */
package app.screens

import android.view.View
import app.api.BaseApiClient
import ru.obsavel.android.dao.api.SearchMovieItemsType
import ru.obsavel.android.dao.model.kino.Movie
import storage.SessionManager
import app.tasks.CallbackTask
import ru.tv1.kino.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class SearchLoadTask(fragment: SearchFragment, page: Int, replace: Boolean) :
    CallbackTask(4, false) {
    val fragment: SearchFragment
    val page: Int
    val replace: Boolean

    init {
        this.fragment = fragment
        this.page = page
        this.replace = replace
    }

    override fun doInBackground(): Any {
        val s = fragment
        // The placeholder goes into the shared adapter list, so it is queued on the main thread
        // before the request starts.
        val adapter = s.resultsAdapter!!
        s.activity?.runOnUiThread {
            val items = adapter.items
            // Append a loading placeholder row while the next page is fetched
            if (!items.isEmpty()) {
                items.add(null)
                adapter.notifyItemRangeInserted(items.size - 1, 1)
            }
        }
        val config = SessionManager.getInstance()!!.getConfig()
        for (entry in config.categoriesMap.entries) {
            val id = entry.key
            val category = entry.value
            // An exact match with a category name switches to a genre listing that uses that
            // category's key as the filter.
            if (category == s.query) {
                val api = com.bumptech.glide.f_2.h(s.context!!)
                // The offset is the page times 20; for example, page 2 requests items 40 to 59.
                return BaseApiClient.getJson(
                    api, ("/1.4/getItems?filter[type]=all&filter[genre]=" + id
                            + "&limit=20&offset=" + String.format("%d", page * 20) + "&search_voice=" + s.voiceSearch + "&" + api.commonQuery()),
                    SearchMovieItemsType().type
                )!! as List<*>
            }
        }

        val api = com.bumptech.glide.f_2.h(s.context!!)
        val query = s.query!!
        val voiceSearch = s.voiceSearch

        try {
            return BaseApiClient.getJson(
                api, ("/1.4/search?search_field=name&search=" + URLEncoder.encode(query, "UTF-8")
                        + "&limit=20&offset=" + String.format("%d", page * 20) + "&search_voice=" + voiceSearch + "&" + api.commonQuery()),
                SearchMovieItemsType().type
            )!! as List<*>
        } catch (e: UnsupportedEncodingException) {
            // An encoding failure yields an empty list, which onPostExecute treats as the end of
            // the results.
            return ArrayList<Any>()
        }
    }

    public override fun onPostExecute(result: Any) {
        val data = result as List<Movie>
        val s = fragment

        if (s.scrollListener != null) s.scrollListener?.loading = false
        // Fewer than 10 items, including none, marks the end so the scroll listener stops
        // scheduling further pages.
        if (data.isEmpty() || data.size < 10) if (s.scrollListener != null) s.scrollListener!!.endReached = true

        // replace is true for the first page posted by search() and false for pages from the
        // scroll listener, which append.
        s.resultsAdapter!!.setItems(data, replace)

        s.view!!.findViewById<View>(R.id.search_progress)!!.setVisibility(View.GONE)
        s.view!!.findViewById<View>(R.id.categories)!!.setVisibility(View.GONE)
        // The empty label appears only when page 0 returns nothing; an empty later page just ends
        // paging.
        s.view!!.findViewById<View>(R.id.search_empty_label)!!.setVisibility(
            if (!data.isEmpty() || this.page >= 1) View.GONE
            else View.VISIBLE
        )
    }
}
