/*
 * Click handler that sends a request through the activity's remote media client, but only while
 * the activity's zzi view is clickable.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.view.View;

import c8.a0_2;

import s7.m_2;

public final class g implements View.OnClickListener {
    public final a_2 a;

    public g(a_2 activity) {
        this.a = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        a_2 activity = this.a;
        // The view's clickable flag gates the action, so taps on a non-clickable control do
        // nothing.
        if (!activity.zzi().isClickable()) {
            return;
        }
        s7.k_2 remoteClient = activity.zza();
        if (remoteClient != null) {
            a0_2.d("Must be called from the main thread.");
            // When E() is false, the static D() runs instead and no m_2 request is queued.
            if (!remoteClient.E()) {
                s7.k_2.D();
                return;
            }
            s7.k_2.G(new m_2(remoteClient, 5, false));
        }
    }
}
