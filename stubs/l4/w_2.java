// Stands in for mediarouter's PrepareTransferNotifier as the shrunk build names it (l4.w_2): a
// pending switch of the selected route, finished by a() unless cancelled first.
package l4;

import java.util.Collection;

public class w_2 {
    /** The controller of the route being left. */
    public final o_2 a;
    private final d_2 router;
    private final y_2 route;
    private final n_2 controller;
    private final int reason;
    private final y_2 requestedRoute;
    private final Collection<?> memberRoutes;
    /** Set once the switch is done. */
    public boolean i;
    /** Set once the switch is cancelled. */
    public boolean j;

    public w_2(d_2 router, y_2 route, n_2 controller, int reason, boolean fromGroup, y_2 requestedRoute,
            Collection<?> memberRoutes) {
        this.router = router;
        this.route = route;
        this.controller = controller;
        this.reason = reason;
        this.requestedRoute = requestedRoute;
        this.memberRoutes = memberRoutes;
        this.a = router.e;
    }

    /** Makes the route the selected one, releasing the controller of the route left. */
    public void a() {
        if (i || j) {
            return;
        }
        i = true;
        // Goes on even when another switch replaced this one; mediarouter cancels then.
        if (router.f == this) {
            router.f = null;
        }
        o_2 previous = router.e;
        if (previous != null && previous != controller) {
            previous.h(reason);
            previous.d();
        }
        router.d = route;
        router.e = controller;
        v_2 group = route.a();
        if (group != null) {
            group.p(memberRoutes);
        }
    }
}
