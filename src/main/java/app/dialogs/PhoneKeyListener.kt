package app.dialogs

import android.view.KeyEvent
import android.view.View

class PhoneKeyListener(private val dialog: PhoneNumberDialog) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Submit on key code 6 or on Enter pressed down, unless Shift is held
        if (keyCode != 6 && (event.action != KeyEvent.ACTION_DOWN || event.keyCode != KeyEvent.KEYCODE_ENTER)
            || event.isShiftPressed
        ) {
            return false
        }
        dialog.submit()
        return true
    }
}
