/*
 * Callers fill in Params, and create copies those values onto a themed AlertDialog.Builder. Params
 * must be set before create, because later changes do not reach the dialog it built.
 */
package appcompat

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Builds an AppCompat alert dialog from plain parameters that callers fill in before create().
 */
class DialogBuilder(context: Context, themeResId: Int) {

    class Params(val context: Context) {
        var title: CharSequence? = null
        var items: Array<CharSequence>? = null
        var onClickListener: DialogInterface.OnClickListener? = null
        var checkedItem: Int = -1
        var singleChoice: Boolean = false
    }

    private val builder = AlertDialog.Builder(context, themeResId)
    /**
     * Built from the builder's own context, so it carries the dialog theme.
     */
    val params = Params(builder.context)

    fun create(): AlertDialog {
        builder.setTitle(params.title)
        val items = params.items
        if (items != null) {
            // A checkedItem of -1 leaves no row selected.
            if (params.singleChoice) builder.setSingleChoiceItems(items, params.checkedItem, params.onClickListener)
            else builder.setItems(items, params.onClickListener)
        }
        return builder.create()
    }
}
