/*
 * Changes a dialog's views once the dialog is shown, with the target's type chosen by the action
 * code. The target must match its action, or the cast throws a ClassCastException. Action 0
 * attaches a new click listener, and any other action moves focus.
 */
package app.dialogs

import android.content.DialogInterface
import app.inject.l_2

class DialogShowListener(private val action: Int, private val target: Any) :
    DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        when (action) {
            0 -> {
                val owner = target as PhoneNumberDialog
                val b = owner.dialog!!.e(-1)
                b.setOnClickListener(androidx.mediarouter.app.c_2(12, owner))
            }
            else -> {
                val b = (target as l_2).e(-1)
                // set initial focus
                b.setFocusable(true)
                b.setFocusableInTouchMode(true)
                b.requestFocus()
            }
        }
    }
}
