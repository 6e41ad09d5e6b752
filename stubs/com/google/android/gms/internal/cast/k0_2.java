// Stands in for the Cast SDK's internal analytics consent client (obfuscated
// com.google.android.gms.internal.cast.k0_2): the API client it asks, how long to wait for the
// answer (seconds) and the handler that posts the timeout (app/core2/MultiHandler,
// androidx/activity/h_2).
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class k0_2 {
    public final v7.r_2 a;
    public final long b;
    public final Handler c;

    public k0_2(Context context, long timeoutSeconds) {
        this.a = new v7.r_2(context);
        this.b = timeoutSeconds;
        this.c = new Handler(Looper.getMainLooper());
    }
}
