/*
 * showErrorDialog puts the title and message into the fragment's arguments. ErrorDialog reads them
 * back in onCreateDialog whenever the framework builds the dialog, which needs ErrorDialog's
 * no-argument constructor.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Error dialogs shown through the fragment manager, so they survive a rotation. */
object DialogUtils {

    @JvmStatic
    fun showErrorDialog(fragmentManager: FragmentManager, title: String?, message: String?) {
        val dialog = ErrorDialog()
        dialog.arguments = Bundle().apply {
            putString("title", title)
            putString("message", message)
        }
        // Each call adds a new fragment under the same tag and does not replace an earlier one.
        dialog.show(fragmentManager, "error_dialog")
    }

    class ErrorDialog : DialogFragment() {
        /**
         * Missing arguments give a null title and message.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(arguments?.getString("title"))
                .setMessage(arguments?.getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }
}
