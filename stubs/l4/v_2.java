// Stands in for mediarouter's dynamic group RouteInfo as the shrunk build names it (l4.v_2): a
// route whose member routes are given by its controller.
package l4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class v_2 extends y_2 {
    /** The member routes' descriptors, as last reported. */
    public final List<Object> members = new ArrayList<>();

    public v_2(x_2 provider, String id, String uniqueId) {
        super(provider, id, uniqueId);
    }

    /** Replaces the member routes with the ones reported. */
    public void p(Collection<?> routes) {
        members.clear();
        if (routes != null) {
            members.addAll(routes);
        }
    }
}
