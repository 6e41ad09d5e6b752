// Stand-in for Sentry's obfuscated io.sentry.android.core.i0_2 (ContextUtils): i() tells whether
// this process runs with foreground importance; b() the package info, a() the installer name.
package io.sentry.android.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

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
    /** The app's package info, asked with the Android 13 flags API where it exists; null on failure. */
    public static Object b(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= 33) {
                return pm.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            }
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The package name of the store that installed the app, or null (side-loaded or unknown). */
    public static Object a(Context context) {
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Throwable e) {
            return null;
        }
    }
}
