/*
 * Runs a ViewPager carousel of movies. Init inflates the layout, gives the pager a StringUtil
 * adapter built with this view, records touch times, moves to a middle item, swaps the pager's
 * scroller through reflection and posts a single delayed advance. The movies list is the state
 * this view exposes through getMovies and replaces through setMovies.
 */
package ru.obsavel.android.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import java.lang.reflect.Field

import ru.obsavel.android.dao.model.kino.Movie
import ru.tv1.kino.R

import tk.PagerScroller
import tk.StringUtil

class CoversPagerView(
    context: Context?,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    private val movies: MutableList<Movie?> = ArrayList<Movie?>()

    /**
     * Wall-clock time in milliseconds of the last touch on the pager; zero until the first touch.
     */
    var touchTime: Long = 0

    var viewPager: ViewPager? = null

    init {
        setMovies(getMovies())
        inflate(context, R.layout.view_promo_carousel, this)
        viewPager = findViewById<ViewPager?>(R.id.viewpager)
        val viewPager = viewPager
        if (viewPager != null) {
            viewPager.setAdapter(StringUtil(this, getContext()))
        }
        val viewPager2 = viewPager
        if (viewPager2 != null) {
            viewPager2.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
                touchTime = System.currentTimeMillis()
                // Returning false leaves the touch unconsumed, so the pager still handles swiping.
                false
            }
        }
        val viewPager3 = viewPager
        if (viewPager3 != null) {
            // Starts at half of size times 100; with 4 movies this is item 200, and with no movies
            // it is item 0.
            viewPager3.setCurrentItem((getMovies().size * 100) / 2)
        }
        val viewPager4 = viewPager
        // Replaces the pager's internal scroller through reflection
        try {
            // If the field is absent or cannot be set, the exception is swallowed and the pager
            // keeps its own scroller.
            val declaredField: Field = ViewPager::class.java.getDeclaredField("mScroller")
            declaredField.isAccessible = true
            declaredField.set(viewPager4, PagerScroller(viewPager4?.getContext()))
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }
        if (getContext() != null) {
            // Posted once on the main looper: after 5000 ms the pager moves one item forward; it
            // does not repeat. The pager is read when the task runs.
            Handler(Looper.getMainLooper()).postDelayed(
                { this.viewPager?.let { it.setCurrentItem(it.getCurrentItem() + 1) } },
                5000
            )
        }
    }

    fun getMovies(): MutableList<Movie?> {
        return movies
    }

    /**
     * Replaces the contents of the existing list rather than the list itself, then notifies the
     * pager's adapter if one is attached yet.
     */
    fun setMovies(value: List<Movie?>) {
        getMovies().clear()
        getMovies().addAll(value)
        val viewPager = viewPager
        val adapter = if (viewPager == null) null else viewPager.getAdapter()
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
