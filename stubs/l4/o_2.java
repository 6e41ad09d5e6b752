// Stands in for mediarouter's MediaRouteProvider.RouteController as the shrunk build names it
// (l4.o_2): controls one selected route (app/core2/MultiHandler).
package l4;

public class o_2 {
    /** Told that the route is being unselected, with the reason. */
    public void h(int reason) {
    }

    /** Releases the controller. */
    public void d() {
    }
}
