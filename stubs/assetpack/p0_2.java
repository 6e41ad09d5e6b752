// Stands in for assetpack.p0_2 of the app's shrunk build: a listener registry; d holds the
// listeners told of each value (ll.a_2), e the menu listener of the quality popup.
package assetpack;

import java.util.concurrent.CopyOnWriteArraySet;

public class p0_2 {
    public final CopyOnWriteArraySet<ll.a_2> d = new CopyOnWriteArraySet<>();
    public Object e;
}
