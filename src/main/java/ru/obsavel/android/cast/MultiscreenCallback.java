/*
 * Adapter that forwards connect and disconnect notifications, together with the task passed in, to
 * static handlers on its helper.
 */
package ru.obsavel.android.cast;

import tasks.AnalyticsSendTask;

public final class MultiscreenCallback {
    public final MultiscreenHelper helper;

    public MultiscreenCallback(MultiscreenHelper helper) {
        this.helper = helper;
    }

    public void onConnected(AnalyticsSendTask manager) {
        MultiscreenHelper.onDeviceFound(this.helper, manager);
    }

    public void onDisconnected(AnalyticsSendTask manager) {
        MultiscreenHelper.onDeviceLost(this.helper, manager);
    }
}
