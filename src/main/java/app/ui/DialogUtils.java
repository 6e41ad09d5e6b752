package app.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Simple message dialogs.
 */
public class DialogUtils {

    /**
     * Shows a dialog with the title, the message and an OK button that closes it.
     */
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
