package dialogs

import android.widget.RadioGroup

/** A reason picked in the unsubscribe dialog: shows the text field for "other" and enables Confirm. */
class ReasonChangeListener(private val dialog: UnsubscribeDialog) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // checkedId is -1 when the group is cleared, and that disables Confirm.
        dialog.onReasonChanged(checkedId)
    }
}
