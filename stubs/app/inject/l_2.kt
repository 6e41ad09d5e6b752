// Stands in for the obfuscated appcompat AlertDialog (app.inject.l_2) that the app's dialogs hold;
// e(which) is its getButton(which).
package app.inject

import android.content.Context
import android.widget.Button
import androidx.appcompat.app.AlertDialog

open class l_2 : AlertDialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun e(which: Int): Button = getButton(which)
}
