/*
 * Holds a static key built once from the DefaultRequest plugin name.
 */
package http.client;

public abstract class DefaultRequestPlugin {
    public static final ij.b_2 defaultRequestKey;

    static {
        defaultRequestKey = kj.j_2.a("io.ktor.client.plugins.DefaultRequest");
    }
}
