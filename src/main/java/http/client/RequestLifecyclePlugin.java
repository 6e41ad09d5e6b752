/*
 * Creates, once at class load, a key from the HttpRequestLifecycle name and a plugin from the
 * RequestLifecycle name, a cg.a_2 and an ag.h_2.
 */
package http.client;

public abstract class RequestLifecyclePlugin {
    public static final ij.b_2 key;
    public static final pf.c_2 plugin;

    static {
        key = kj.j_2.a("io.ktor.client.plugins.HttpRequestLifecycle");
        final ag.h_2 handler = new ag.h_2(22);
        plugin = com.bumptech.glide.e_2.q("RequestLifecycle", new cg.a_2(8), handler);
    }
}
