/*
 * Remote media client callbacks for an a_2 activity. They show a loading text and refresh the
 * activity through zzb, zzc and zzd. They also decide whether to finish the activity from the
 * client state and the activity's zzd flag.
 */
package com.google.android.gms.cast.framework.media.widget;

import ru.tv1.kino.R;

public final class j_2 implements s7.i_2 {
    public final a_2 a;

    public j_2(a_2 controllerActivity) {
        this.a = controllerActivity;
    }

    @Override // s7.i_2
    public final void a() {
        this.a.zzb();
    }

    @Override // s7.i_2
    public final void b() {
    }

    @Override // s7.i_2
    public final void c() {
        a_2 controllerActivity = this.a;
        String string = controllerActivity.getResources().getString(R.string.cast_expanded_controller_loading);
        controllerActivity.zzf().setText(string);
    }

    @Override // s7.i_2
    public final void h() {
    }

    @Override // s7.i_2
    public final void l() {
        a_2 controllerActivity = this.a;
        s7.k_2 remoteClient = controllerActivity.zza();
        // When a client exists and its i() check holds, the zzd flag is cleared and then zzc and
        // zzd run.
        if (remoteClient != null && remoteClient.i()) {
            controllerActivity.zzd = false;
            controllerActivity.zzc();
            controllerActivity.zzd();
            return;
        }
        // With no client, or with i() false, the activity stays open only while zzd is set.
        if (!controllerActivity.zzd) {
            controllerActivity.finish();
        }
    }

    @Override // s7.i_2
    public final void o() {
        this.a.zzd();
    }
}
