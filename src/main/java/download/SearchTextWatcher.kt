package download

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import app.dialogs.InputDialog
import app.kino.ui.BaseSearchActivity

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
                searchView.y0 = searchView.p.text
                val isEmpty = TextUtils.isEmpty(searchView.y0)
                searchView.w(!isEmpty)
                var visibility = View.GONE
                if (searchView.w0 && !searchView.p0 && isEmpty) {
                    searchView.u.visibility = View.GONE
                    visibility = View.VISIBLE
                }
                searchView.w.visibility = visibility
                searchView.s()
                searchView.v()
                // The listener hears only real changes. x0 is updated last, so the comparison uses
                // the previously seen text.
                if (searchView.K != null && !TextUtils.equals(s, searchView.x0)) {
                    val listener = searchView.K
                    val queryText = s.toString()
                    // The query listener must be a BaseSearchActivity, and its fragment is updated
                    // only when it exists and o() is true.
                    val activity = listener as BaseSearchActivity
                    val fragment = activity.searchFragment
                    if (fragment != null && fragment.o()) {
                        val f = activity.searchFragment
                        f!!.updateQuery(queryText, false)
                    }
                }
                searchView.x0 = s.toString()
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
