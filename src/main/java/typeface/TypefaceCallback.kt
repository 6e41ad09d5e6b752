package typeface

import android.graphics.Typeface

/** Told when a requested typeface has been retrieved. */
interface TypefaceCallback {
    /**
     * Gets a non-null typeface; this interface reports no failure.
     */
    fun onTypefaceRetrieved(typeface: Typeface)
}
