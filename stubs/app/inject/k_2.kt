// Stands in for the obfuscated appcompat AlertDialog.Builder (app.inject.k_2) that the app's dialogs
// use; a is its AlertParams (a context, e title, n cancelable, r items, t item listener,
// x single choice, y checked item), a(text, listener) its setPositiveButton, create() gives l_2.
package app.inject

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView

open class k_2 @JvmOverloads constructor(context: Context, private val themeResId: Int = 0) {

    class Params(@JvmField val a: Context) {
        @JvmField var e: CharSequence? = null
        @JvmField var n: Boolean = true
        @JvmField var r: Array<out CharSequence>? = null
        @JvmField var t: DialogInterface.OnClickListener? = null
        @JvmField var x: Boolean = false
        @JvmField var y: Int = -1
        internal var view: View? = null
        internal var positiveText: CharSequence? = null
        internal var positiveListener: DialogInterface.OnClickListener? = null
        internal var negativeText: CharSequence? = null
        internal var negativeListener: DialogInterface.OnClickListener? = null
    }

    @JvmField val a = Params(context)

    fun setTitle(title: CharSequence?): k_2 = apply { a.e = title }

    fun setTitle(titleId: Int): k_2 = apply { a.e = a.a.getText(titleId) }

    fun setView(view: View?): k_2 = apply { a.view = view }

    fun a(text: CharSequence?, listener: DialogInterface.OnClickListener?): k_2 = apply {
        a.positiveText = text
        a.positiveListener = listener
    }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): k_2 =
        a(a.a.getText(textId), listener)

    fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): k_2 = apply {
        a.negativeText = a.a.getText(textId)
        a.negativeListener = listener
    }

    fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): k_2 = apply {
        a.negativeText = text
        a.negativeListener = listener
    }

    fun create(): l_2 {
        val dialog = if (themeResId != 0) l_2(a.a, themeResId) else l_2(a.a)
        a.e?.let { dialog.setTitle(it) }
        val items = a.r
        if (items != null) {
            val list = ListView(dialog.context)
            // List rows use the platform's simple_list_item layouts, while appcompat's builder
            // takes its list item layouts from the dialog theme.
            val layout = if (a.x) android.R.layout.simple_list_item_single_choice
            else android.R.layout.simple_list_item_1
            list.adapter = ArrayAdapter(dialog.context, layout, items.toList())
            if (a.x) {
                list.choiceMode = ListView.CHOICE_MODE_SINGLE
                if (a.y >= 0) list.setItemChecked(a.y, true)
            }
            list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                a.t?.onClick(dialog, position)
                if (!a.x) dialog.dismiss()
            }
            dialog.setView(list)
        } else {
            a.view?.let { dialog.setView(it) }
        }
        a.positiveText?.let {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, it, a.positiveListener)
        }
        a.negativeText?.let {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, it, a.negativeListener)
        }
        // Appcompat's create also makes a cancelable dialog cancel on a touch outside it; this
        // stub only calls setCancelable.
        dialog.setCancelable(a.n)
        return dialog
    }
}
