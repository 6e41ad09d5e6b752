package ru.obsavel.android.ui.activity;

import android.view.View;

/**
 * The serial screen's play button: a paid serial plays its current episode, an unpaid one its
 * trailer.
 */
class PlayClickListener implements View.OnClickListener {

    final SerialActivity activity;

    PlayClickListener(SerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A paid serial with no current episode also falls back to the trailer.
        if (activity.serial.isPaid() && activity.serial.getCurrent() != null) {
            activity.app.playMovieById(activity.serialId, activity.serial.getCurrent().getId(), activity);
        } else {
            activity.playTrailer();
        }
    }
}
