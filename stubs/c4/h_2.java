// Stands in for c4.h_2, the Samsung Smart View SDK's standby TV list (SDK not served): b the saved
// TVs, d their preferences, c the list's search listener, f whether it changed; g the shared list.
package c4;

import android.content.Context;

import qe.v_2;

public class h_2 {
    public static h_2 g;

    public Object b;
    public Object c;
    public Object d;
    public boolean f;

    public h_2() {
    }

    /** The search listener part of a standby list. */
    public h_2(h_2 owner, Context context, Object listener) {
        this.b = owner.b;
        this.d = owner.d;
    }

    /** Notes whether the TV is in standby. */
    public void m(v_2 service, boolean standby) {
    }
}
