/*
 * Timer task with two modes chosen by the kind argument. Kind 0 moves to the main thread and posts
 * an xa.b_2 action carrying this task and a remote media client. Any other kind sweeps a hub
 * object. The sweep runs only when more than 10 ms have passed since the last one, sends a new
 * timestamp to every processor in hub.d and every holder in hub.c, and then finishes each held
 * span older than 30 seconds. The list passed as target serves as scratch storage.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.cast.c1_2;

import io.sentry.b3_2;
import io.sentry.h1_2;
import io.sentry.o_2;
import io.sentry.p_2;
import io.sentry.u0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public final class h_2 extends TimerTask {
    public final int a;
    public final Object b;
    public final Object c;

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // A new handler bound to the main looper is built on each run, because a TimerTask
                // runs on its timer's own thread.
                Handler handler = new c1_2(Looper.getMainLooper(), 0);
                handler.post(new xa.b_2(14, this, (s7.k_2) this.b, false));
                return;
            default:
                ArrayList list = (ArrayList) this.b;
                long currentTimeMillis = System.currentTimeMillis();
                p_2 hub = (p_2) this.c;
                long elapsed = currentTimeMillis - hub.i;
                // hub.i holds the time of the last sweep, so a run within 10 ms of the previous
                // one does nothing.
                if (elapsed > 10L) {
                    // The scratch list is cleared first so that spans collected in an earlier
                    // sweep are not finished again.
                    list.clear();
                    hub.i = currentTimeMillis;
                    b3_2 timestamp = new b3_2(hub.g.getDateProvider().a().f());
                    for (u0_2 processor : (ArrayList<u0_2>) hub.d) {
                        processor.a(timestamp);
                    }
                    for (o_2 holder : (Collection<o_2>) hub.c.values()) {
                        ArrayList entries = holder.a;
                        h1_2 span = holder.b;
                        entries.add(timestamp);
                        if (span != null) {
                            // spans held for longer than 30 seconds are finished below
                            long now = holder.d.g.getDateProvider().a().f();
                            // Times are compared in nanoseconds: a span whose holder.c is
                            // 5,000,000,000 is finished once now exceeds 35,000,000,000.
                            if (now > TimeUnit.MILLISECONDS.toNanos(30000L) + holder.c) {
                                list.add(span);
                            }
                        }
                    }
                    // Spans are collected first and finished afterwards, which keeps the hub.f
                    // calls out of the loop over hub.c.
                    for (h1_2 span : (ArrayList<h1_2>) list) {
                        hub.f(span);
                    }
                }
                return;
        }
    }

    /**
     * The argument order differs from the field order: owner goes to c and target goes to b.
     */
    public h_2(Object owner, int kind, Object target) {
        this.a = kind;
        this.b = target;
        this.c = owner;
    }
}
