/*
 * Accessibility delegate that serves two unrelated targets, chosen by the kind passed to the
 * constructor. Kind 0 presents a CastSeekBar to accessibility services as a standard SeekBar. It
 * reports the bar's position and turns the scroll-forward and scroll-backward actions into
 * progress jumps. Any other kind keeps the platform behaviour and, for node info, labels the node
 * by the edit text of an s_2 holder.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.SeekBar;

import ha.s_2;

public final class e_2 extends View.AccessibilityDelegate {
    /**
     * Selects the branch in every method: 0 for the seek bar, and any other value for the s_2
     * holder.
     */
    public final int a;
    /**
     * Either a CastSeekBar or an s_2 holder, cast according to a; a mismatched pair throws
     * ClassCastException when the callback runs.
     */
    public final Object b;

    @Override // android.view.View.AccessibilityDelegate
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.a) {
            case 0:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName(SeekBar.class.getName());
                CastSeekBar castSeekBar = (CastSeekBar) this.b;
                // The item count is the same value that the scroll step divides by 20, so index
                // over count gives the position as a fraction.
                accessibilityEvent.setItemCount(castSeekBar.a.b);
                accessibilityEvent.setCurrentItemIndex(castSeekBar.getProgress());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        switch (this.a) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClassName(SeekBar.class.getName());
                // Scroll actions are advertised only while the view is enabled, which matches
                // performAccessibilityAction refusing every action on a disabled view.
                if (view.isEnabled()) {
                    accessibilityNodeInfo.addAction(4096);
                    accessibilityNodeInfo.addAction(8192);
                    return;
                }
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                s_2 textInputHolder = (s_2) this.b;
                // getEditText can yield null, and in that case the node is left without a label.
                EditText editText = textInputHolder.h.getEditText();
                if (editText != null) {
                    accessibilityNodeInfo.setLabeledBy(editText);
                    return;
                }
                return;
        }
    }

    @Override // android.view.View.AccessibilityDelegate
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        switch (this.a) {
            case 0:
                if (!view.isEnabled()) {
                    return false;
                }
                // Actions the platform handles win, so only scroll actions it leaves unhandled
                // reach the custom step below.
                if (super.performAccessibilityAction(view, action, bundle)) {
                    return true;
                }
                // 4096 scrolls forward, 8192 scrolls backward by a twentieth of the range
                if (action == 4096 || action == 8192) {
                    CastSeekBar castSeekBar = (CastSeekBar) this.b;
                    castSeekBar.d();
                    // Integer division: a value of 1000 gives a step of 50, so a backward scroll
                    // from progress 120 passes 70 to c; any value below 20 gives a step of 0, and
                    // the scroll does not move the bar.
                    int step = castSeekBar.a.b / 20;
                    int delta = action == 8192 ? -step : step;
                    int progress = castSeekBar.getProgress();
                    castSeekBar.c(progress + delta);
                    castSeekBar.b = false;
                    i2.e_2 listener = castSeekBar.f;
                    if (listener != null) {
                        listener.q(castSeekBar);
                    }
                }
                // Returns false even after the bar has moved, so the caller sees the action as not
                // handled.
                return false;
            default:
                return super.performAccessibilityAction(view, action, bundle);
        }
    }

    public e_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }
}
