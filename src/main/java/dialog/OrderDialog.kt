package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import ru.tv1.kino.R

/**
 * The movie order chooser: a single-choice list of R.array.order_items with the current order
 * checked. A choice closes the dialog and goes to the listener with its index.
 */
object OrderDialog {
    @JvmStatic
    fun showOrderDialog(checkedItem: Int, context: Context, listener: DialogInterface.OnClickListener) {
        // A checkedItem of -1 shows the list with nothing checked.
        AlertDialog.Builder(context, R.style.TV_Theme_AppCompat_Dialog_Alert)
            .setTitle(R.string.order)
            .setSingleChoiceItems(R.array.order_items, checkedItem) { dialog, which ->
                dialog.dismiss()
                // The dialog is closed first, so the listener runs after it is already dismissed.
                listener.onClick(dialog, which)
            }
            .show()
    }
}
