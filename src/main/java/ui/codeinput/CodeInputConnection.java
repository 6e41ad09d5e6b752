/*
 * Input connection for a CodeInputView. It routes every delete request to the view's b, and it
 * turns editor actions into focus moves or keyboard hiding before the base class handles them.
 */
package ui.codeinput;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import com.raycoarana.codeinputview.CodeInputView;

public final class CodeInputConnection extends BaseInputConnection {
    public final CodeInputView view;

    public CodeInputConnection(CodeInputView codeInputView, CodeInputView codeInputView2) {
        // The second view is the base class target with fullEditor false; the first is kept for
        // the actions below.
        super(codeInputView2, false);
        this.view = codeInputView;
    }

    @Override
    public final boolean deleteSurroundingText(int i, int i2) {
        int ignored = CodeInputView.y0;
        // Whatever lengths are requested, deletion is left entirely to b, and its result is
        // returned.
        return this.view.b();
    }

    @Override
    public final boolean performEditorAction(int i) {
        CodeInputView codeInputView = this.view;
        // The getClass call on w0 throws NullPointerException when w0 is null, before any action
        // runs.
        codeInputView.w0.getClass();
        // Action codes follow EditorInfo: 5 is next, 7 previous and 6 done. The focusSearch
        // directions 2 and 1 are View's forward and backward.
        if (i == 5) {
            View focusSearch = codeInputView.focusSearch(2);
            // A found view that refuses focus raises IllegalStateException; finding no view at all
            // simply does nothing.
            if (focusSearch != null && !focusSearch.requestFocus(2)) {
                throw new IllegalStateException("focus search returned a view that wasn't able to take focus!");
            }
        } else if (i == 7) {
            View focusSearch2 = codeInputView.focusSearch(1);
            if (focusSearch2 != null && !focusSearch2.requestFocus(1)) {
                throw new IllegalStateException("focus search returned a view that wasn't able to take focus!");
            }
        } else if (i == 6) {
            InputMethodManager inputMethodManager = (InputMethodManager) codeInputView.getContext().getSystemService("input_method");
            // The keyboard is hidden only when the input method manager exists and is active for
            // this view.
            if (inputMethodManager != null && inputMethodManager.isActive(codeInputView)) {
                inputMethodManager.hideSoftInputFromWindow(codeInputView.getWindowToken(), 0);
            }
        }
        // The base action runs for every code, and true is returned whatever it reports.
        super.performEditorAction(i);
        return true;
    }
}
