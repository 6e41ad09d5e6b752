/*
 * Wraps an AppCompat AlertDialog.Builder. Each setter forwards at once and returns this builder
 * for chaining. Cancelable is held in params and applied only in show, so it can change at any
 * point before that.
 */
package alert

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * A themed alert dialog built step by step; params.cancelable says whether back and an outside tap
 * close it.
 */
class AlertBuilder(context: Context, themeResId: Int) {

    class Params {
        /**
         * True unless a caller clears it, so a dialog can be dismissed by default.
         */
        @JvmField var cancelable: Boolean = true
    }

    @JvmField val params = Params()
    private val builder = AlertDialog.Builder(context, themeResId)

    fun setTitle(title: CharSequence?): AlertBuilder = apply { builder.setTitle(title) }

    fun setView(view: View?): AlertBuilder = apply { builder.setView(view) }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertBuilder =
        apply { builder.setPositiveButton(textId, listener) }

    fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertBuilder =
        apply { builder.setNegativeButton(textId, listener) }

    fun show(): AlertDialog {
        builder.setCancelable(params.cancelable)
        // The builder creates and shows a dialog in one step, so a second call builds another
        // dialog from the same settings.
        return builder.show()
    }
}
