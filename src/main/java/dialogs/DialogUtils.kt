package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Question dialogs. */
object DialogUtils {

    /**
     * Asks the user to confirm: OK (okText) runs onConfirm, Cancel closes. cancelable lets back
     * and an outside tap close it too. id tells the question apart for whoever logs it.
     */
    @JvmStatic
    @JvmOverloads
    fun showConfirmDialog(
        context: Context, title: String?, message: String?, cancelable: Boolean,
        okText: String?, onConfirm: () -> Unit, id: Int = 0
    ): AlertDialog {
        // The dialog is already shown when it is returned, so callers can dismiss it later.
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(okText) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Asks whether a partly watched download plays from its saved position (positionMs) or from the
     * start: onRestart or onResume runs on the choice (app.dialogs.Dialogs' continue dialog).
     */
    @JvmStatic
    fun showResumeDialog(context: Context, positionMs: Long, onRestart: () -> Unit, onResume: () -> Unit) {
        // The lambdas are wrapped in Runnable to fit the continue dialog's parameters.
        app.dialogs.Dialogs.showContinueDialog(context, positionMs, Runnable { onRestart() }, Runnable { onResume() })
    }

    /**
     * A message with OK only, or, given onConfirm, a question whose okText button runs it
     * (Cancel closes). cancelable lets back and an outside tap close it too.
     */
    @JvmStatic
    @JvmOverloads
    fun showDialog(
        context: Context, title: String?, message: String?, cancelable: Boolean = true,
        okText: String? = null, onConfirm: Runnable? = null
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
        // Without onConfirm there is only OK, which just closes the dialog, and okText is not
        // used.
        if (onConfirm == null) {
            builder.setPositiveButton(android.R.string.ok, null)
        } else {
            builder.setPositiveButton(okText) { _, _ -> onConfirm.run() }
                .setNegativeButton(android.R.string.cancel, null)
        }
        // show() builds and displays the dialog, so the returned dialog is already visible.
        return builder.show()
    }
}
