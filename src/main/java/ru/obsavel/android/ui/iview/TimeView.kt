/*
 * Shows a duration in one text view inflated from view_time; both setters format milliseconds with
 * DurationFormatter.formatDuration.
 */
package ru.obsavel.android.ui.iview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import ru.tv1.kino.R

import app.download.DurationFormatter

class TimeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        inflate(context, R.layout.view_time, this)
    }

    /**
     * Passes true to the formatter and puts a fixed prefix before the result; setTime passes false
     * and adds no prefix.
     */
    fun setLeftTime(ms: Long) {
        (findViewById<View>(R.id.duration_textView) as TextView).text =
            "\u0435\u0449\u0451 " + DurationFormatter.formatDuration(true, ms)
    }

    fun setTime(ms: Long) {
        (findViewById<View>(R.id.duration_textView) as TextView).text =
            DurationFormatter.formatDuration(false, ms)
    }
}
