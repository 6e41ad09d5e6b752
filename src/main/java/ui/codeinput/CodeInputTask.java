/*
 * Runnable that performs one of three CodeInputView actions, chosen by mode. Mode 0 calls f or d
 * depending on u, and mode 1 requests a redraw. Any other mode starts animators x and y when J is
 * set, reads the code, then inspects s.
 */
package ui.codeinput;

import app.core.AppUtilsKt;

import com.raycoarana.codeinputview.CodeInputView;

import java.util.Iterator;

public final class CodeInputTask implements Runnable {

    public final int mode;
    public final CodeInputView view;

    public CodeInputTask(CodeInputView codeInputView, int i) {
        this.mode = i;
        this.view = codeInputView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        CodeInputView view = this.view;
        switch (i) {
            case 0:
                if (view.u) {
                    view.f();
                    return;
                } else {
                    view.d();
                    return;
                }
            case 1:
                view.invalidate();
                return;
            default:
                if (view.J) {
                    view.x.start();
                    view.y.start();
                }
                // The code is read here, but the returned value is not kept.
                view.getCode();
                Iterator iterator = view.s.iterator();
                if (iterator.hasNext()) {
                    // A non-empty s ends the run with the error built by unsafeCastError; an empty
                    // one returns normally.
                    throw AppUtilsKt.unsafeCastError(iterator);
                }
                return;
        }
    }
}
