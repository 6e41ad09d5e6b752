package viewcompat

import android.view.View
import android.view.Window
import keyboard.SoftKeyboardController

/**
 * Status bar appearance through the decor view's system UI flags (devices before API 26).
 */
open class LegacyInsetsController(val window: Window, val keyboardController: SoftKeyboardController) {

    /** Before API 23 the status bar icons can't be dark, so only the light request is kept. */
    open fun setLightAppearance(light: Boolean) {
        if (android.os.Build.VERSION.SDK_INT >= 23) setUiFlag(light, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    @Suppress("DEPRECATION")
    protected fun setUiFlag(on: Boolean, flag: Int) {
        val decor = window.decorView
        // Read-modify-write: turning on ORs the flag in, turning off ANDs its complement, so every
        // other system UI flag keeps its value.
        decor.systemUiVisibility = if (on) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
