/*
 * Runnable that refreshes a TextView label on PlayVideoActivity. Variants 0 and 2 call updateLabel
 * with 0 and reset the activity's label counter to 0. Variant 1 and any other value call
 * updateLabel with 1 and leave the counter as it is.
 */
package app.kino.ui;

import android.widget.TextView;

import ru.obsavel.android.ui.activity.PlayVideoActivity;

public final class PlayVideoDelayedTask implements Runnable {
    public final int variant;
    public final PlayVideoActivity activity;
    public final TextView view;

    public PlayVideoDelayedTask(PlayVideoActivity playVideoActivity, TextView textView, int func) {
        this.variant = func;
        this.activity = playVideoActivity;
        this.view = textView;
    }

    @Override
    public final void run() {
        int i = this.variant;
        TextView textView = this.view;
        PlayVideoActivity playVideoActivity = this.activity;
        // For example, variant 3 falls to the default branch and behaves like variant 1.
        switch (i) {
            case 0:
                PlayVideoActivity.updateLabel(playVideoActivity, textView, 0);
                playVideoActivity.setLabelCounter(0);
                break;
            case 1:
                PlayVideoActivity.updateLabel(playVideoActivity, textView, 1);
                break;
            case 2:
                PlayVideoActivity.updateLabel(playVideoActivity, textView, 0);
                playVideoActivity.setLabelCounter(0);
                break;
            default:
                PlayVideoActivity.updateLabel(playVideoActivity, textView, 1);
                break;
        }
    }
}
