package app.dialogs

import android.content.DialogInterface

class DialogButtonListener(private val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (action) {
            // Action 0 routes to handleClick, which does nothing, so the button's default
            // behaviour is all that happens.
            0 -> handleClick(di, which)
            1 -> di.cancel()
            else -> di.dismiss()
        }
    }

    // Intentionally does nothing.
    @Suppress("UNUSED_PARAMETER")
    private fun handleClick(di: DialogInterface, which: Int) {}
}
