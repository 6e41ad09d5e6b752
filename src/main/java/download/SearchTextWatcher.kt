package download

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.textChanged
import app.dialogs.InputDialog

/**
 * type 1 shows a Button once the text reaches 4 characters, type 0 keeps a SearchView in step, and
 * every other type drives an InputDialog. Types other than 0 and 1 all take the dialog branch in
 * onTextChanged.
 */
class SearchTextWatcher(@JvmField val type: Int, @JvmField val target: Any?) : TextWatcher {

    private fun handleEditable(editable: Editable?) {
    }

    private fun handleBeforeChange(start: Int, before: Int, count: Int, sequence: CharSequence?) {
    }

    private fun handleChangeCount(start: Int, before: Int, count: Int, sequence: CharSequence?) {
    }

    private fun handleChangeExtra(start: Int, before: Int, count: Int, sequence: CharSequence?) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            1 -> {
                // target must be a non-null Button. For example, "abc" hides it and "abcd" shows
                // and focuses it.
                val button = target as Button?
                button!!.visibility = if (s.toString().length >= 4) View.VISIBLE else View.GONE
                if (s.toString().length >= 4) {
                    button.requestFocus()
                }
            }
            0 -> return
            else -> return
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (type) {
            2 -> return
            0 -> return
            else -> return
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
                val searchView = target as SearchView
                // SearchView's own handling: it stores the query, shows the submit, voice and close
                // buttons as the text needs, and tells the query listener of real changes only
                // (comparing with the previously seen text, which it updates last). The listener is
                // a BaseSearchActivity, whose onQueryTextChange updates its search fragment only
                // while that fragment is added.
                searchView.textChanged(s)
            }
            1 -> return
            else -> {
                // The confirm button is enabled only for non-empty input. The text is copied into
                // inputText on every change, so inputField must be non-null.
                val dialog = target as InputDialog
                val button = dialog.confirmButton as Button?
                if (button != null) {
                    val e = dialog.inputField as EditText?
                    button.isEnabled = e!!.text.isNotEmpty()
                }
                val field = dialog.inputField as EditText?
                dialog.inputText = field!!.text.toString()
            }
        }
    }
}
