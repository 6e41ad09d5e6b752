package ru.obsavel.android.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object GuiUtils {
    /** Hides the soft keyboard of the activity's focused view, if any. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token, so nothing is hidden.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
