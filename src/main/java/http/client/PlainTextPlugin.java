/*
 * Builds once, at class load, a key from the HttpPlainText name and a plugin from
 * com.bumptech.glide.e_2.q.
 */
package http.client;

public abstract class PlainTextPlugin {
    public static final ij.b_2 plainTextKey;
    public static final pf.c_2 plugin;

    static {
        plainTextKey = kj.j_2.a("io.ktor.client.plugins.HttpPlainText");
        plugin = com.bumptech.glide.e_2.q("HttpPlainText", of.f0_2.a, new ag.h_2(20));
    }
}
