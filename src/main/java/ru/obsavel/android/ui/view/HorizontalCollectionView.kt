/*
 * A LinearLayout that inflates a titled, horizontally scrolling list with an optional caption and
 * an "all" button. It exposes setters for each part. setAdapter stores the adapter, so getAdapter
 * returns exactly what was last set. setTitle is setTitleDimmed with full opacity.
 */
package ru.obsavel.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.tv1.kino.R

import snap.EdgeSnapHelper

class HorizontalCollectionView : LinearLayout {

    private var collectionAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Passing this as the inflate root attaches the layout's children directly to this
     * LinearLayout.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_horizontal_collection, this)
    }

    fun getAdapter(): RecyclerView.Adapter<*>? {
        return collectionAdapter
    }

    /**
     * Makes the view visible even for a null adapter. Each call also installs a fresh layout
     * manager and snap helper.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        collectionAdapter = adapter
        visibility = View.VISIBLE
        with(findViewById<RecyclerView>(R.id.horizontal_collection_recyclerview)!!) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            EdgeSnapHelper(Gravity.START).attachTo(this)

            // Tells RecyclerView that adapter changes don't change its size, so it can skip a full
            // relayout.
            setHasFixedSize(true)
            setAdapter(adapter)
            setItemAnimator(DefaultItemAnimator())
        }
    }

    fun setTitleDimmed(title: String?, dimmed: Boolean) {
        findViewById<TextView>(R.id.collection_title)!!.apply {
            visibility = VISIBLE
            setText(title)
            // When dimmed, the title drops to 0.4 alpha and the caption to 0.6. The caption is
            // changed even while it is hidden.
            alpha = if (dimmed) 0.4f else 1.0f;
        }
        findViewById<View>(R.id.collection_caption)!!.apply {
            alpha = if (dimmed) 0.6f else 1.0f;
        }
    }

    fun setCaption(caption: String?) {
        findViewById<TextView>(R.id.collection_caption)!!.apply {
            // Only null hides the caption. An empty string leaves it visible but blank.
            visibility = if (caption != null) View.VISIBLE else View.GONE
            setText(caption)
        }
    }

    fun setOnAllButtonClickListener(listener: View.OnClickListener?) {
        findViewById<View>(R.id.collection_all_btn)!!.apply {
            // A null listener only hides the button. Any earlier listener stays attached to the
            // view.
            if (listener != null) {
                visibility = VISIBLE
                setOnClickListener(listener)
            } else {
                visibility = GONE
            }
        }
    }

    fun setTitle(title: String?) {
        setTitleDimmed(title, false)
    }

    companion object {}
}
