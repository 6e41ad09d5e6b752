package viewcompat

import android.view.View
import android.view.Window
import keyboard.SoftKeyboardController

/**
 * API 26-29: status and navigation bar icons follow the light appearance through system UI flags.
 */
open class InsetsControllerApi26(window: Window, keyboardController: SoftKeyboardController) :
    LegacyInsetsController(window, keyboardController) {

    override fun setLightAppearance(light: Boolean) {
        setUiFlag(light, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        // Both bars follow the same light flag; the navigation bar flag needs API 26.
        setUiFlag(light, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
    }
}
