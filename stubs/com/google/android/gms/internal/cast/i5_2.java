// Stands in for the Cast SDK's internal analytics logger (obfuscated
// com.google.android.gms.internal.cast.i5_2): a() marks analytics logging as started.
package com.google.android.gms.internal.cast;

public final class i5_2 {
    private static volatile boolean started;

    private i5_2() {
    }

    public static void a() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
