/*
 * Runnable that sends work to one of three activity callbacks by index: 0 resumes the timer and
 * hides progress, 1 posts the resume callback, and any other value refreshes the playback UI.
 */
package ru.obsavel.android.cast;

public final class VideoCastTask implements Runnable {
    public final int index;
    public final VideoCastActivity activity;

    public VideoCastTask(VideoCastActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                VideoCastActivity.resumeTimerAndHideProgress(this.activity);
                return;
            case 1:
                VideoCastActivity.postResumeCallback(this.activity);
                return;
            default:
                VideoCastActivity.refreshPlaybackUi(this.activity);
                return;
        }
    }
}
