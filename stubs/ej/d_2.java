// Stands in for ej.d_2, the obfuscated greenrobot EventBus of the shipped app: its calls go to
// the served org.greenrobot.eventbus.EventBus default bus, the one the screens register on.
package ej;

import org.greenrobot.eventbus.EventBus;

public final class d_2 {
    private static final d_2 DEFAULT = new d_2();

    /** The default bus. */
    public static d_2 b() {
        return DEFAULT;
    }

    /** isRegistered */
    public boolean e(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /** post */
    public void f(Object event) {
        EventBus.getDefault().post(event);
    }

    /** register */
    public void j(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void l(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
