/*
 * Drives paged loading for the search results list: when scrolling brings the last visible row
 * within five rows of the end, it schedules the next page on the fragment's handler. Any scroll
 * state change hides the soft keyboard. SearchLoadTask clears the loading flag and sets endReached
 * when a page returns.
 */
package app.screens

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollListener(layoutManager: LinearLayoutManager, fragment: SearchFragment, activity: FragmentActivity) :
    RecyclerView.OnScrollListener() {
    val threshold = 5

    val layoutManager: LinearLayoutManager
    val fragment: SearchFragment
    val activity: FragmentActivity
    var loading: Boolean = false
    var endReached: Boolean = false

    init {
        this.layoutManager = layoutManager
        this.fragment = fragment
        this.activity = activity
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // Example: 40 items with row 35 last visible gives 40 <= 35 + 5, so a load starts, and
        // loading blocks repeats until the task clears it.
        if (!loading && total <= lastVisible + threshold) {
            loading = true
            if (!endReached) fragment.handler
                .postDelayed({
                    // The page is advanced inside the posted runnable, so a post that search()
                    // removes from the handler leaves the page number unchanged.
                    fragment.page++
                    SearchLoadTask(fragment, fragment.page, false).run()
                }, 200)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        var view = activity.currentFocus
        if (view == null) {
            view = View(activity)
        }
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
