/*
 * Holds a static key built once from the defaultTransformers plugin name.
 */
package http.client;

public abstract class DefaultTransformersPlugin {
    public static final ij.b_2 key;

    static {
        key = kj.j_2.a("io.ktor.client.plugins.defaultTransformers");
    }
}
