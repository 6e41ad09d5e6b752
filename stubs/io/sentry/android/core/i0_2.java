// Stand-in for Sentry's obfuscated io.sentry.android.core.i0_2 (ContextUtils): i() tells whether
// this process runs with foreground importance.
package io.sentry.android.core;

import android.app.ActivityManager;

public final class i0_2 {
    private i0_2() {
    }

    public static Boolean i() {
        try {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        } catch (Throwable e) {
            return false;
        }
    }
}
