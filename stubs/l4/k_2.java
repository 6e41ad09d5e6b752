// Stands in for mediarouter's MediaRouteDescriptor as the shrunk build names it (l4.k_2): describes
// one route a provider offers.
package l4;

public class k_2 {
    private final String id;

    public k_2(String id) {
        this.id = id;
    }

    /** The route's id, unique within its provider. */
    public String d() {
        return id;
    }
}
