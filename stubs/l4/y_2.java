// Stands in for mediarouter's MediaRouter.RouteInfo as the shrunk build names it (l4.y_2): one
// route, made from its provider's descriptor.
package l4;

public class y_2 {
    /** The provider offering the route. */
    public final x_2 a;
    public final String id;
    public final String uniqueId;
    private k_2 descriptor;

    public y_2(x_2 provider, String id, String uniqueId) {
        this.a = provider;
        this.id = id;
        this.uniqueId = uniqueId;
    }

    /** Takes a new descriptor; says whether it differs from the one held. */
    public boolean i(k_2 descriptor) {
        // Any new instance counts as changed; mediarouter compares fields.
        if (this.descriptor == descriptor) {
            return false;
        }
        this.descriptor = descriptor;
        return true;
    }

    /** The route as a dynamic group, or null when it is a single route. */
    public v_2 a() {
        return this instanceof v_2 ? (v_2) this : null;
    }
}
