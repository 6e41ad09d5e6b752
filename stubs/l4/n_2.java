// Stands in for mediarouter's MediaRouteProvider.DynamicGroupRouteController as the shrunk build
// names it (l4.n_2): the controller of a route group whose members can change.
package l4;

public class n_2 extends o_2 {
}
