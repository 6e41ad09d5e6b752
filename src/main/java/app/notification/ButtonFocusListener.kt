/*
 * When the dialog appears, takes its positive or negative button, chosen by positive, makes it
 * focusable in touch mode too and gives it focus.
 */
package app.notification

import android.content.DialogInterface
import android.view.View
import app.inject.l_2

class ButtonFocusListener(
    val positive: Boolean,
    val dialog: l_2
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val button: View = this.dialog.e(if (positive) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE)
        button.isFocusable = true
        button.isFocusableInTouchMode = true
        button.requestFocus()
    }
}
