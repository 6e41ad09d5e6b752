/*
 * Session and image listener for an a_2 activity. It finishes the activity when session callback f
 * fires. When a bitmap arrives, it hides the zzh view and shows the bitmap in the zzg image view.
 * Every other session callback is ignored.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.graphics.Bitmap;

public final class f_2 implements t7.a_2, r7.j_2 {
    public final a_2 a;

    public f_2(a_2 activity) {
        this.a = activity;
    }

    @Override
    public void d(r7.h_2 session, int code) {
    }

    @Override
    public void e(r7.h_2 session, boolean flag) {
    }

    @Override
    public void f(r7.h_2 session, int code) {
        this.a.finish();
    }

    @Override
    public void g(r7.h_2 session, String value) {
    }

    @Override
    public void h(Bitmap bitmap) {
        // A null bitmap leaves both views as they were.
        if (bitmap != null) {
            a_2 activity = this.a;
            // Either view may be absent, so each is null-checked before use; visibility 8 hides
            // the view and 0 shows it.
            if (activity.zzh() != null) {
                activity.zzh().setVisibility(8);
            }
            if (activity.zzg() != null) {
                activity.zzg().setVisibility(0);
                activity.zzg().setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void i(r7.h_2 session, String value) {
    }

    @Override
    public void j(r7.h_2 session, int code) {
    }

    @Override
    public void k(r7.h_2 session, int code) {
    }

    @Override
    public void m(r7.h_2 session) {
    }

    @Override
    public void n(r7.h_2 session) {
    }
}
