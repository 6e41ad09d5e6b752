package app.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Simple message dialogs.
 */
public class DialogUtils {

    /**
     * Shows a dialog with the title, the message and an OK button that closes it.
     */
    public static void showMessage(Context context, String title, String message) {
        // The null listener still closes the dialog on OK, since AlertDialog dismisses after a
        // button click.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows a dialog with the title, the message and one button labelled okText; the button runs
     * onOk. A dialog that is not cancelable can only be closed by that button.
     */
    public static void showMessageDialog(Context context, String title, String message, boolean cancelable,
                                         String okText, Function0<Unit> onOk) {
        // The dialog dismisses itself after onOk returns, so onOk need not close it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (dialog, which) -> onOk.invoke())
                .show();
    }
}
