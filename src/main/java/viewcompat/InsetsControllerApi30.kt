/*
 * Switches the status and navigation bar icons to the light bar appearance through the window's
 * insets controller, instead of the system UI flags the parent class sets.
 */
package viewcompat

import android.view.Window
import android.view.WindowInsetsController
import keyboard.SoftKeyboardController

/**
 * API 30-34: the light appearance goes through the window's WindowInsetsController.
 */
open class InsetsControllerApi30(window: Window, keyboardController: SoftKeyboardController) :
    InsetsControllerApi26(window, keyboardController) {

    override fun setLightAppearance(light: Boolean) {
        val mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        // Passing the mask as both value and mask sets both bits, and passing 0 clears them; with
        // no insets controller nothing changes.
        window.insetsController?.setSystemBarsAppearance(if (light) mask else 0, mask)
    }
}
