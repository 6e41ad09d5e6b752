package ru.obsavel.android.ui.activity;

import android.content.DialogInterface;

import storage.SessionManager;

/**
 * The confirm button of the sign-out dialog: logs the session out and closes the serial screen.
 */
class SignOutListener implements DialogInterface.OnClickListener {

    final SerialActivity activity;

    SignOutListener(SerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button id in which is not checked, so any button this listener is set on signs the
        // user out.
        SessionManager.getInstance().logout();
        activity.finish();
    }
}
