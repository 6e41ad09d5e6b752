/*
 * Reports whether the device has no connected network, using the system connectivity service's
 * active network.
 */
package ru.obsavel.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when no network is connected.
     */
    public static boolean isOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network and an unconnected one both count as offline.
        return info == null || !info.isConnected();
    }
}
