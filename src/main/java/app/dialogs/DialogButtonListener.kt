/*
 * Acts as a click listener for dialog buttons and for plain views, with behaviour chosen by an
 * action code. As a dialog listener, action 0 does nothing, action 1 cancels the dialog and any
 * other action dismisses it.
 */
package app.dialogs

import android.content.DialogInterface
import android.view.View
import ru.obsavel.android.ui.dialog.PayOptionsDialog

class DialogButtonListener(private val action: Int) : DialogInterface.OnClickListener, View.OnClickListener {

    private var click: (() -> Unit)? = null
    private var owner: PayOptionsDialog? = null

    // A button of a pay options dialog: the dialog closes, then the click runs.
    constructor(click: () -> Unit, owner: PayOptionsDialog, action: Int) : this(action) {
        this.click = click
        this.owner = owner
    }

    override fun onClick(di: DialogInterface, which: Int) {
        when (action) {
            0 -> handleClick(di, which)
            1 -> di.cancel()
            else -> di.dismiss()
        }
    }

    /**
     * Only the secondary constructor sets owner and click, so with the primary constructor alone a
     * view click does nothing.
     */
    override fun onClick(v: View?) {
        owner?.dialog?.dismiss()
        click?.invoke()
    }

    // Intentionally does nothing.
    @Suppress("UNUSED_PARAMETER")
    private fun handleClick(di: DialogInterface, which: Int) {}
}
