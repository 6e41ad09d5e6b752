package app.listeners

import android.view.View
import android.view.WindowManager
import app.dialogs.PhoneNumberDialog

/** Focus of a dialog's field; kind 2: the phone field of a PhoneNumberDialog opens the keyboard when focused. */
class FocusChangeListener(private val kind: Int, private val target: Any) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Other kinds ignore focus. For kind 2, target must be a PhoneNumberDialog, or the cast
        // throws.
        if (kind == 2 && hasFocus) {
            (target as PhoneNumberDialog).dialog?.window
                ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
}
