package ru.obsavel.android.util;

import io.appmetrica.analytics.AppMetrica;

/**
 * Screen tracking of the legacy screens: each shown screen is reported as an AppMetrica event of its name.
 */
public class Analytics {

    public static void trackScreen(String screenName) {
        // Each call is one event, named only by the screen, with no parameters.
        AppMetrica.reportEvent(screenName);
    }
}
