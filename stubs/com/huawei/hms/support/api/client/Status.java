// Stand-in for HMS's com.huawei.hms.support.api.client.Status: the status code an HMS call ended with
// and, where the call needs the user, the screen that resolves it (started for a result).
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;

public final class Status {
    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** Starts the resolution screen; its answer comes to the activity's onActivityResult. */
    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(resolution, requestCode);
    }
}
