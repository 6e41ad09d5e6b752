// Stands in for the Cast SDK's internal feature-usage tracker (obfuscated
// com.google.android.gms.internal.cast.u3_2): keeps, in the analytics preferences, when each Cast
// feature was first seen in use and when it was reported (app/core2/MultiHandler).
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class u3_2 {
    /** The one tracker of the process, once made. */
    public static u3_2 k;
    /** The Cast SDK version the stored timestamps belong to. */
    public static final String j = "21.2.0";

    public final SharedPreferences b;
    /** The package the stored timestamps belong to. */
    public final String c;
    /** Reports the detected features not reported yet. */
    public final Runnable d;
    public final Handler e;
    /** Features seen in use. */
    public final Set<v2_2> f = Collections.synchronizedSet(new HashSet<>());
    /** Features already reported. */
    public final Set<v2_2> g = Collections.synchronizedSet(new HashSet<>());
    /** When the last report was made (ms), 0 for never. */
    public long h;
    private final m2_2 analytics;

    public u3_2(SharedPreferences preferences, m2_2 analytics, String packageName) {
        this.b = preferences;
        this.analytics = analytics;
        this.c = packageName;
        this.e = new Handler(Looper.getMainLooper());
        this.d = this::report;
    }

    /** Removes the given preference keys. */
    public final void b(Set<String> keys) {
        if (keys.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = b.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** The feature of that name, or null for a name no longer known. */
    public static v2_2 c(String name) {
        try {
            return v2_2.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Notes that a feature is in use; a feature seen before keeps its first timestamp. */
    public static void a(v2_2 feature) {
        u3_2 tracker = k;
        if (tracker == null || !tracker.f.add(feature)) {
            return;
        }
        tracker.b.edit()
                .putLong("feature_usage_timestamp_detected_feature_" + feature.name(), System.currentTimeMillis())
                .apply();
        tracker.e.post(tracker.d);
    }

    private void report() {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = b.edit();
        boolean any = false;
        synchronized (f) {
            for (v2_2 feature : f) {
                if (g.add(feature)) {
                    editor.putLong("feature_usage_timestamp_reported_feature_" + feature.name(), now);
                    any = true;
                }
            }
        }
        if (!any) {
            return;
        }
        h = now;
        editor.putLong("feature_usage_last_report_time", now).apply();
    }
}
