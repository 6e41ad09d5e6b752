/*
 * Replaces a text range with a badge: an accent-coloured rounded box behind the same text drawn in
 * white.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import android.content.Context
import kotlin.math.roundToInt
import ru.tv1.kino.R

class BadgeSpan(activity: Context) : ReplacementSpan() {

    private val accentColor = activity.resources.getColor(R.color.accent)
    private val whiteColor = activity.resources.getColor(R.color.white)

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // The box is as wide as the measured text and runs from 6 px below the line top to its
        // bottom. For example, top 10 and bottom 40 give a box from 16 to 40.
        val bounds = RectF(x, (top + 6).toFloat(), x + paint.measureText(text, start, end), bottom.toFloat())
        paint.color = accentColor
        canvas.drawRoundRect(bounds, 8f, 8f, paint)

        paint.color = whiteColor
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    /**
     * The reported width matches the box drawn in draw, rounded to whole pixels.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).roundToInt()
    }

}
