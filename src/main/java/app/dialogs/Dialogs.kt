package app.dialogs

import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import ru.tv1.kino.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The app's small question dialogs. */
object Dialogs {
    /**
     * Asks whether a partly watched episode goes on from where it stopped (positionMs) or starts
     * over; onRestart or onContinue runs on the choice, and nothing when the dialog is cancelled.
     * Every caller passes the start-over action (position reset, then play) first.
     */
    @JvmStatic
    fun showContinueDialog(context: Context, positionMs: Long, onRestart: Runnable, onContinue: Runnable) {
        // Continue is the positive button and restart the negative. With no cancel listener, back
        // or a touch outside closes the dialog and runs neither action.
        AlertDialog.Builder(context)
            .setTitle(R.string.continue_dialog_title)
            .setPositiveButton(context.getString(R.string.continue_dialog_continue, formatPosition(positionMs))) { _, _ -> onContinue.run() }
            .setNegativeButton(R.string.continue_dialog_restart) { _, _ -> onRestart.run() }
            .show()
    }

    /**
     * Asks for the parental control PIN in a dialog of the given theme, with message (or a plain
     * "enter the PIN" title when it is null). OK hands the typed PIN to onPin; Cancel, back or a
     * touch outside run onCancel.
     */
    @JvmStatic
    fun showPinDialog(context: Context, onPin: (String) -> Unit, onCancel: () -> Any?, themeResId: Int, message: String?) {
        val input = EditText(context)
        // Digits only, and masked as they are typed.
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // onCancel is wired to both the Cancel button and the cancel listener, so back and outside
        // touches count as cancelling too.
        AlertDialog.Builder(context, themeResId)
            .setTitle(message ?: context.getString(R.string.parental_control_enter_pin))
            .setView(input)
            .setPositiveButton(R.string.ok) { _, _ -> onPin(input.text.toString()) }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }

    /** Asks whether to sign out; the confirm button runs onConfirm, cancel just closes. */
    @JvmStatic
    fun showSignOutDialog(context: Context, onConfirm: android.content.DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setMessage(R.string.sign_out_message)
            .setPositiveButton(R.string.ok, onConfirm)
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** A message with a title and an OK button (the app's message dialog). */
    @JvmStatic
    fun showMessage(context: Context, title: String, message: String) = app.ui.DialogUtils.showMessage(context, title, message)

    /** h:mm:ss, or m:ss under an hour. */
    private fun formatPosition(positionMs: Long): String {
        // Example: 3,725,000 ms is 1 h 2 min 5 s, shown as 1:02:05; 125,000 ms is under an hour,
        // shown as 2:05.
        val hours = TimeUnit.MILLISECONDS.toHours(positionMs)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(positionMs) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(positionMs) % 60
        // Locale.US keeps ASCII digits whatever the device locale.
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }
}
