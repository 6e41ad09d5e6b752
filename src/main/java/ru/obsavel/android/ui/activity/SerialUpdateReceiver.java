package ru.obsavel.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On App.ACTION_SERIAL_UPDATE the serial screen reads its serial again from the app cache and
 * hands it to the episodes tab.
 */
class SerialUpdateReceiver extends BroadcastReceiver {

    final SerialActivity activity;

    SerialUpdateReceiver(SerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The serial is replaced even when the cache has none, leaving it null.
        activity.serial = activity.app.getSerial(activity.serialId);
        // The tab is refreshed only while it is attached and a serial exists.
        if (activity.serial != null && activity.episodesFragment != null && activity.episodesFragment.isAdded()) {
            activity.episodesFragment.setSerial(activity.serial);
            activity.episodesFragment.refresh();
        }
        // The menu is rebuilt on every update, null serial included.
        activity.invalidateOptionsMenu();
    }
}
