// Stands in for mediarouter's MediaRouter.ProviderInfo as the shrunk build names it (l4.x_2): one
// route provider the router knows.
package l4;

public class x_2 {
    /** The provider's name, which prefixes the unique ids of its routes. */
    public final String name;

    public x_2(String name) {
        this.name = name;
    }
}
