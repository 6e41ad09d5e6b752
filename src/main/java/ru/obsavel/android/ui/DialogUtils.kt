package ru.obsavel.android.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import dialogs.DialogStyle

/** Message dialogs styled by [DialogStyle], closed by their OK button. */
object DialogUtils {

    @JvmStatic
    fun show(style: DialogStyle, context: Context, title: String?, message: String?) {
        AlertDialog.Builder(context)
            .setIcon(style.iconResId)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
