/*
 * Media listener adapter whose kind decides which callbacks act. Kind 2 relays each callback to
 * every listener in an r7.d_2 session's d collection. Kind 0 forwards only e() to an a_2
 * activity's zzc, and kind 1 forwards only g() to a u0_2 object. Every other pairing of kind and
 * callback does nothing.
 */
package com.google.android.gms.cast.framework.media.widget;

import com.google.android.gms.internal.cast.u0_2;

import java.util.HashSet;

public final class i_2 extends q7.f_2 {
    public final int a;
    public final Object b;

    public i_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // q7.f_2
    public void a(int code) {
        switch (this.a) {
            case 2:
                // The listeners are copied into a new HashSet before the loop, so a listener that
                // changes d during its callback does not break the iteration; the HashSet copy
                // also gives no fixed call order.
                for (Object listener : new HashSet<>(((r7.d_2) this.b).d)) {
                    ((q7.f_2) listener).a(code);
                }
                return;
            default:
                return;
        }
    }

    @Override // q7.f_2
    public void b(int code) {
        switch (this.a) {
            case 2:
                r7.d_2 castSession = (r7.d_2) this.b;
                // h and then b run on the session with the code before any listener is notified.
                castSession.h(code);
                castSession.b(code);
                for (Object listener : new HashSet<>(castSession.d)) {
                    ((q7.f_2) listener).b(code);
                }
                return;
            default:
                return;
        }
    }

    @Override // q7.f_2
    public void c(q7.d_2 metadata) {
        switch (this.a) {
            case 2:
                for (Object listener : new HashSet<>(((r7.d_2) this.b).d)) {
                    ((q7.f_2) listener).c(metadata);
                }
                return;
            default:
                return;
        }
    }

    @Override // q7.f_2
    public void d() {
        switch (this.a) {
            case 2:
                for (Object listener : new HashSet<>(((r7.d_2) this.b).d)) {
                    ((q7.f_2) listener).d();
                }
                return;
            default:
                return;
        }
    }

    @Override // q7.f_2
    public void e() {
        switch (this.a) {
            // Only kind 0 reacts here; a kind 2 adapter does not relay e() to session listeners.
            case 0:
                ((a_2) this.b).zzc();
                return;
            default:
                return;
        }
    }

    @Override // q7.f_2
    public void f(int code) {
        switch (this.a) {
            case 2:
                for (Object listener : new HashSet<>(((r7.d_2) this.b).d)) {
                    ((q7.f_2) listener).f(code);
                }
                return;
            default:
                return;
        }
    }

    @Override // q7.f_2
    public void g() {
        switch (this.a) {
            // g is the one callback handled by both kind 1 and kind 2.
            case 1:
                ((u0_2) this.b).f();
                return;
            case 2:
                for (Object listener : new HashSet<>(((r7.d_2) this.b).d)) {
                    ((q7.f_2) listener).g();
                }
                return;
            default:
                return;
        }
    }
}
