package dialogs

import android.content.DialogInterface
import android.widget.EditText

/**
 * The OK button of a dialog with a text field: kind 1 hands the entered text to the callback
 * (a `(String) -> Unit`); the dialog closes either way.
 */
class InputDialogListener(private val input: EditText, private val kind: Int, private val callback: Any) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only kind 1 passes the text on; any other kind only closes.
        if (kind == 1) {
            @Suppress("UNCHECKED_CAST")
            (callback as (String) -> Unit).invoke(input.text.toString())
        }
        // The dialog closes after the callback has run.
        dialog?.dismiss()
    }
}
