package app.dialogs

import android.view.View

/**
 * A dialog with one text field and a confirm button. download.SearchTextWatcher keeps it in step
 * while the user types: the button is enabled only for non-empty input, and the text typed so far
 * is kept in inputText.
 */
class InputDialog {
    /**
     * All three stay null until set from outside, so readers must allow for null.
     */
    var confirmButton: View? = null
    var inputField: View? = null
    var inputText: String? = null
}
