package downloads.ui

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the list holders that the spacing decoration leaves without offsets; its companion converts
 * density-independent pixels to pixels.
 */
abstract class DensityUtils(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * For example, 8 dp at density 2.0 gives 16.0 px, and the result is not rounded.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
    }
}
