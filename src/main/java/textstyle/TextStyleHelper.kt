package textstyle

import android.graphics.Typeface
import android.widget.TextView

/** Applies a typeface that arrived later (for example a downloaded font) to a text view. */
class TextStyleHelper(@JvmField val view: TextView) {
    @JvmField
    var typeface: Typeface? = null

    /** Takes the typeface; false when it is the one already held. */
    fun updateTypeface(typeface: Typeface): Boolean {
        // An equal typeface is no change, so callers can skip recalculate.
        if (this.typeface == typeface) {
            return false
        }
        this.typeface = typeface
        return true
    }

    fun recalculate(async: Boolean) {
        val current = typeface ?: return
        if (async) {
            // current is captured now, so a later updateTypeface does not change what this post
            // applies.
            view.post { view.typeface = current }
        } else {
            view.typeface = current
        }
    }
}
