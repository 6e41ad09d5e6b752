// Stands in for mediarouter's GlobalMediaRouter as the shrunk build names it (l4.d_2): the selected
// route and controller, the route being prepared and the switch in progress
// (app/core2/MultiHandler).
package l4;

public class d_2 {
    /** The selected route. */
    public y_2 d;
    /** The selected route's controller. */
    public o_2 e;
    /** The switch of route in progress, or null. */
    public w_2 f;
    /** The route being prepared as a group, or null. */
    public y_2 x;
    /** The controller of the route being prepared, or null. */
    public n_2 y;

    /** The router-wide unique id of a provider's route. */
    public String b(x_2 provider, String id) {
        // A taken id gets no numbered suffix, unlike mediarouter.
        return provider.name + ":" + id;
    }

    /** Gives the route its provider's new descriptor. */
    public void p(y_2 route, k_2 descriptor) {
        route.i(descriptor);
    }
}
