// Stands in for the Cast SDK's internal analytics client (obfuscated
// com.google.android.gms.internal.cast.m2_2): what the Cast context sets up for session analytics
// (app/core2/MultiHandler, androidx/activity/h_2).
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.Bundle;
import com.google.android.datatransport.Transport;
import com.google.android.gms.cast.framework.CastOptions;

public class m2_2 {
    /** Whether client analytics are on; the Cast context's flags overwrite it. */
    public static boolean k = true;

    public final Context a;
    public final v7.r_2 b;
    public final CastOptions c;
    public final h0_2 d;
    /** The logging bucket size. */
    public long e;
    public final r_2 f;
    /** The transport events are sent through. */
    public Transport<byte[]> g;
    /** The consent client. */
    public k0_2 h;
    /** The upload mode: 1 or 2. */
    public int i;
    /** The status-code dictionaries, once received. */
    public Bundle dictionaries;

    public m2_2(Context context, v7.r_2 client, CastOptions options, h0_2 metrics, r_2 tracker) {
        this.a = context;
        this.b = client;
        this.c = options;
        this.d = metrics;
        this.f = tracker;
    }
}
