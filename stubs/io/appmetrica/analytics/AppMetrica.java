// Stand-in for AppMetrica's io.appmetrica.analytics.AppMetrica: keeps the activation, the user
// profile id and the reported events in memory; nothing is sent.
package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Activation only stores the config and reportEvent only appends to reportedEvents, unlike
 * AppMetrica, which sends reported events to its servers.
 */
public final class AppMetrica {
    private AppMetrica() {
    }

    private static volatile AppMetricaConfig config;
    private static volatile boolean activityAutoTracking;
    private static volatile String userProfileId;
    /** Events reported, as "name" or "name: params". */
    public static final List<String> reportedEvents = Collections.synchronizedList(new ArrayList<String>());

    public static void activate(Context context, AppMetricaConfig config) {
        AppMetrica.config = config;
    }

    public static boolean isActivated() {
        return config != null;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }

    public static void setUserProfileID(String userProfileID) {
        userProfileId = userProfileID;
    }

    public static String getUserProfileID() {
        return userProfileId;
    }

    public static void reportEvent(String eventName) {
        reportedEvents.add(eventName);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        reportedEvents.add(eventName + ": " + attributes);
    }
}
