package viewcompat

import android.view.Window
import keyboard.SoftKeyboardController

/**
 * API 35 and later: as API 30; the window draws edge to edge, so the bars keep their appearance
 * flags only.
 */
class InsetsControllerApi35(window: Window, keyboardController: SoftKeyboardController) :
    InsetsControllerApi30(window, keyboardController)
