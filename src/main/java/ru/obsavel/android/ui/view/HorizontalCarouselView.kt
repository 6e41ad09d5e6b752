/*
 * Shows a titled horizontal list of items. setAdapter makes the view visible and sets up the
 * RecyclerView with a horizontal LinearLayoutManager, a configured CarouselHelper, the adapter and
 * a DefaultItemAnimator. The title, caption and "all" button are shown or hidden by their own
 * setters; the layout must be inflated in init before any of them run.
 */
package ru.obsavel.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import r4.RecyclerAdapter
import androidx.recyclerview.widget.DefaultItemAnimator as RemoteInterface

import r6.CarouselHelper
import r6.StringUtil

import ru.tv1.kino.R

class HorizontalCarouselView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var adapter: RecyclerAdapter? = null
    /**
     * Starts at -1 until a caller sets it.
     */
    var seasonId: Int = -1

    /**
     * When the flag is true the title is dimmed to 0.4 alpha and the caption to 0.6; otherwise
     * both are fully opaque. The title is made visible either way.
     */
    fun showTitle(title: String?, isUpcomingOrServed: Boolean) {
        val tv = findViewById<View>(R.id.collection_title) as TextView
        tv.setVisibility(VISIBLE)
        tv.setText(title)
        tv.setAlpha(if (isUpcomingOrServed) 0.4f else 1f)
        findViewById<View>(R.id.collection_caption)!!.setAlpha(if (isUpcomingOrServed) 0.6f else 1f)
    }

    fun getAdapter(): RecyclerAdapter? {
        return adapter
    }

    /**
     * Each call builds a new layout manager and attaches a new CarouselHelper to the same
     * RecyclerView.
     */
    fun setAdapter(adapter: RecyclerAdapter?) {
        this.adapter = adapter
        setVisibility(VISIBLE)
        val collectionView: RecyclerView =
            findViewById<View>(R.id.horizontal_collection_recyclerview) as RecyclerView
        // HORIZONTAL here is the inherited LinearLayout constant, which has the same value as the
        // RecyclerView orientation constant.
        collectionView.setLayoutManager(LinearLayoutManager(getContext(), HORIZONTAL, false))
        val carouselEffectTransformer = CarouselHelper()
        carouselEffectTransformer.setMaxFlingVelocity(100f)
        carouselEffectTransformer.setMinPosition(-1)
        carouselEffectTransformer.setSpeed(-1.0f)
        carouselEffectTransformer.setDecoration(StringUtil())
        carouselEffectTransformer.setGravity(Gravity.START)
        carouselEffectTransformer.attachTo(collectionView)
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout of itself.
        collectionView.setHasFixedSize(true)
        collectionView.setAdapter(getAdapter())
        collectionView.setItemAnimator(RemoteInterface())
    }

    fun setTitle(title: String?) {
        showTitle(title, false)
    }

    /**
     * A null caption hides the view and clears its text; any other value shows it.
     */
    fun setCaption(caption: String?) {
        (findViewById<View>(R.id.collection_caption) as TextView).also {
            it.setVisibility(if (caption != null) VISIBLE else GONE)
            it.setText(caption)
        }
    }

    /**
     * A null listener hides the button; a non-null one shows it and handles its clicks.
     */
    fun setOnAllButtonClickListener(listener: OnClickListener?) {
        val btnAll: View = findViewById<View>(R.id.collection_all_btn)!!
        if (listener != null) {
            btnAll.setVisibility(VISIBLE)
            btnAll.setOnClickListener(listener)
        } else {
            btnAll.setVisibility(GONE)
        }
    }

    init {
        inflate(context, R.layout.view_horizontal_collection, this)
    }
}
