package dialogs

import android.view.View

/** The buttons of the unsubscribe dialog: kind 0 confirms the reason, kind 1 cancels. */
class DialogButtonListener(private val dialog: UnsubscribeDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only kind 0 confirms; every other kind cancels.
        when (kind) {
            0 -> dialog.confirm()
            else -> dialog.cancel()
        }
    }
}
