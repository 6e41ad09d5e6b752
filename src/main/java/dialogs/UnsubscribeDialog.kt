package dialogs

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import fragments.UnsubscribeCallback
import ru.tv1.kino.R

/**
 * The "why are you leaving" dialog shown before auto-renewal is switched off. The views are filled
 * in once the dialog is shown; a reason must be chosen before Confirm, and "other" takes a text.
 */
class UnsubscribeDialog(val activity: FragmentActivity, private val callback: UnsubscribeCallback) {
    /**
     * These are null until the dialog is shown, so every use is a safe call.
     */
    var dialog: Dialog? = null
    var radioGroup: View? = null
    var reasonInput: View? = null
    var confirmButton: View? = null
    var cancelButton: View? = null

    /** The reason number of a radio button, counted from 1 in the order they are shown. */
    private fun reasonId(checkedId: Int): Int = when (checkedId) {
        // Ids not listed here, including -1 for no choice, give 0.
        R.id.reason_expensive -> 1
        R.id.reason_no_content -> 2
        R.id.reason_rarely -> 3
        R.id.reason_other -> 4
        else -> 0
    }

    fun onReasonChanged(checkedId: Int) {
        reasonInput?.visibility = if (checkedId == R.id.reason_other) View.VISIBLE else View.GONE
        // -1 means no reason is checked, so Confirm stays disabled.
        confirmButton?.isEnabled = checkedId != -1
    }

    fun confirm() {
        val checked = (radioGroup as RadioGroup?)?.checkedRadioButtonId ?: -1
        if (checked == -1) return
        // A blank "other" text becomes null, and the other reasons never send text.
        val text = if (checked == R.id.reason_other)
            (reasonInput as EditText?)?.text?.toString()?.trim()?.ifEmpty { null } else null
        // The dialog closes before the callback hears the reason.
        dialog?.dismiss()
        callback.onReason(reasonId(checked), text)
    }

    fun cancel() {
        dialog?.dismiss()
    }
}
