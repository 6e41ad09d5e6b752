package fonts

import android.graphics.Typeface

/** Told when a requested font has been retrieved. */
fun interface FontCallback {
    /**
     * The typeface is nullable; implementations must handle a null one.
     */
    fun onFontRetrieved(typeface: Typeface?)
}
