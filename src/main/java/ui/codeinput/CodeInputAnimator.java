/*
 * Animation listener that writes each animated value into one property of a CodeInputView chosen
 * by mode, then invalidates the view so it redraws. Modes 0 and 1 expect Integer values; every
 * other mode expects Float, and a mismatched animator throws ClassCastException.
 */
package ui.codeinput;

import android.animation.ValueAnimator;
import android.text.Layout;

import com.raycoarana.codeinputview.CodeInputView;

public final class CodeInputAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final CodeInputView view;

    public CodeInputAnimator(CodeInputView codeInputView, int i) {
        this.mode = i;
        this.view = codeInputView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        CodeInputView codeInputView = this.view;
        switch (i) {
            case 0:
                // Mode 0 sets the colour of paint b from the animated int.
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                codeInputView.b.setColor(intValue);
                codeInputView.invalidate();
                break;
            case 1:
                Integer num = (Integer) valueAnimator.getAnimatedValue();
                // Mode 1 applies one alpha to H and, when layout v0 exists, to its paint, so both
                // fade together; a null layout leaves only H changed.
                codeInputView.H.setAlpha(num);
                Layout layout = codeInputView.v0;
                if (layout != null) {
                    layout.getPaint().setAlpha(num.intValue());
                }
                codeInputView.invalidate();
                break;
            case 2:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Mode 2 stores the value in B, while any other mode stores it in j.
                codeInputView.B = floatValue;
                codeInputView.invalidate();
                break;
            default:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                codeInputView.j = floatValue2;
                codeInputView.invalidate();
                break;
        }
    }
}
