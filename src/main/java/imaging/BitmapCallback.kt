package imaging

import android.graphics.Bitmap

/** Told the bitmap an image load produced, or null when it failed. */
interface BitmapCallback {
    /**
     * Implementations must handle null, since that is how a failed load is reported.
     */
    fun onBitmapLoaded(thumbnail: Bitmap?)
}
