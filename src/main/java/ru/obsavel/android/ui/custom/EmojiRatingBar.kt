/*
 * Replaces the stock RatingBar stars with five emoji images that it draws itself. On each size
 * change, and on each rating change once the view has a width, prepareStarBitmaps works out the
 * slot size and spacing from the view's width and height. It then rasterises every drawable into a
 * bitmap, with the selected one at full size and the others at 80%. onDraw lays these bitmaps out
 * around the horizontal centre, dimming the unselected ones, and an optional hint TextView shows
 * the label that matches the rating.
 */
package ru.obsavel.android.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RatingBar
import android.widget.TextView
import arrays.RangeUtil
import kotlin.math.min
import ru.tv1.kino.R

@SuppressLint("AppCompatCustomView")
class EmojiRatingBar(context: Context, attrs: AttributeSet?): RatingBar(context, attrs) {

    companion object {
        /**
         * The labels are indexed by the integer rating, and entry 0 stands for a rating of 0, so
         * ratings 1 to 5 map straight to their labels.
         */
        val ratingLabels = arrayOf("","очень плохо", "не понравилось", "нормально", "хорошо", "шикарно")
    }

    /**
     * The alpha of this single shared paint is reset for each emoji inside onDraw.
     */
    private val paint = Paint()

    /**
     * centerX, starSpacing and starSize are written by prepareStarBitmaps and read by onDraw, and
     * they stay 0 until the first layout.
     */
    var centerX: Float = 0f
    var starSpacing: Float = 0f
    var starSize: Float = 0f

    /**
     * prepareStarBitmaps indexes this array by slot position, so its length limits how many
     * bitmaps it can build.
     */
    private val starDrawableIds = intArrayOf(
        R.drawable.rate_1,
        R.drawable.rate_2,
        R.drawable.rate_3,
        R.drawable.rate_4,
        R.drawable.rate_5
    )

    private val starBitmaps = ArrayList<Bitmap>()

    private fun prepareStarBitmaps() {

        // minStarSize is 1dp in pixels. With a width of 1000px, density 2 and 5 stars, the width
        // limit is 200 - 16 = 184; a height of 150 gives 149, so starSize is 149.
        val minStarSize = 1 * context.resources.displayMetrics.density

        starSize = min(
            width.toFloat() / numStars - minStarSize * 8,
            height.toFloat() - minStarSize
        )

        // Continuing that example, the spacing is min(149 + 32, (1000 - 149) / 4) = min(181,
        // 212.75) = 181.
        starSpacing = min(
            starSize + 16 * context.resources.displayMetrics.density,
            ((width - starSize) / 4)
        )

        centerX = width / 2f

        // The list is cleared so that a rebuild replaces the bitmaps instead of appending to them,
        // and a missing drawable stops the loop early.
        starBitmaps.clear()
        for (i in 0 until numStars) {
            val drawable = context.getDrawable(starDrawableIds[i]) ?: break
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)

            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            // The selected emoji is baked at full size and the rest at 80%, so the bitmaps are
            // rebuilt when the rating changes.
            val scaleFactor = if (this.rating.toInt() - 1 == i) 1f else 0.8f
            // The scaled size is truncated to whole pixels, for example 149 * 0.8 = 119.2 becomes
            // 119.
            val targetSize = (starSize * scaleFactor).toInt()

            starBitmaps.add(
                Bitmap.createScaledBitmap(
                    bitmap,
                    targetSize,
                    targetSize,
                    true
                )
            )
        }
    }

    var hintTextView: TextView? = null
        set(value) {
            field = value
            hintTextView?.text = ratingLabels[RangeUtil.clamp(rating.toInt(), 5)]
        }

    init {
        this.max = 5
        this.numStars = 5
        this.stepSize = 1f
        this.rating = 2f
        // The listener is attached after the initial rating of 2 is set, so that first assignment
        // reaches neither the hint nor prepareStarBitmaps. The width check skips rebuilding before
        // layout, and onSizeChanged builds the bitmaps then.
        this.onRatingBarChangeListener = OnRatingBarChangeListener { _, rating, _ ->
            hintTextView?.text = ratingLabels[rating.toInt()]
            if (width > 0) prepareStarBitmaps()
        }
    }

    /**
     * super.onDraw is not called, so only these bitmaps are painted.
     */
    override fun onDraw(canvas: Canvas) {
        // This local shadows the rating property and holds the slot count that the loop runs over.
        val rating = numStars.toFloat()
        val currentRating = this.rating

        for (i in 0 until rating.toInt()) {
            val x: Float
            val scale: Float
            val drawableX: Float
            val drawableY: Float

            // starBitmaps is filled in onSizeChanged and on each rating change once laid out, so
            // drawing assumes layout has already produced all numStars bitmaps.
            val bitmap = starBitmaps[i]

            // The selected slot is rating - 1, so a rating of 0 selects none and every emoji is
            // drawn at alpha 102, which is 40% of 255.
            if (currentRating.toInt()-1 == i) {
                paint.alpha = 255
                scale = 1f
            } else {
                paint.alpha = 102
                scale = 0.8f
            }

            // the offsets keep every emoji centred in its slot whatever its scale
            x = centerX + (i - 2) * starSpacing
            // The (i - 2) term puts the third slot on centerX. With centerX 500, spacing 181 and
            // size 149, slot 0 has x = 138: selected it is drawn at 63.5, unselected at 78.4. That
            // shift of 0.1 * size is half of the 20% shrink.
            drawableX = x - starSize / 2 - starSize * (if (scale == 0.8f) -0.1f else 0f)
            // With a height of 150, an unselected emoji gets y = (150 - 119.2) / 2 = 15.4, and a
            // selected one is raised by a further 14.9.
            drawableY = (height - starSize * 0.8f) / 2f - starSize * (if (scale != 0.8f) 0.1f else 0f)

            canvas.drawBitmap(bitmap, drawableX, drawableY, paint)
            canvas.save()
        }
    }

    /**
     * The slot size and centre depend on the width and height, so the bitmaps are rebuilt on every
     * resize.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        prepareStarBitmaps()
    }

}
